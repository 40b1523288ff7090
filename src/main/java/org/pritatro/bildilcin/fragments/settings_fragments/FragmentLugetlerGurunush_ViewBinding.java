/*
 * ButterKnife binding for FragmentLugetlerGurunush: the constructor looks up six views by id in
 * the inflated layout and assigns them to the fragment's annotated fields, and unbind sets them
 * back to null. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type,
 * and its message names the quoted field.
 */
package org.pritatro.bildilcin.fragments.settings_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentLugetlerGurunush_ViewBinding implements Unbinder {
  /**
   * Holds a value from construction until unbind, which is what lets unbind detect a second call.
   */
  private FragmentLugetlerGurunush target;

  @UiThread
  public FragmentLugetlerGurunush_ViewBinding(FragmentLugetlerGurunush target, View source) {
    this.target = target;

    target.azLayout = Utils.findRequiredViewAsType(source, R.id.azLayout, "field 'azLayout'", LinearLayout.class);
    target.azRecyclerView = Utils.findRequiredViewAsType(source, R.id.azRecyclerView, "field 'azRecyclerView'", RecyclerView.class);
    target.ruLayout = Utils.findRequiredViewAsType(source, R.id.ruLayout, "field 'ruLayout'", LinearLayout.class);
    target.ruRecyclerView = Utils.findRequiredViewAsType(source, R.id.ruRecyclerView, "field 'ruRecyclerView'", RecyclerView.class);
    target.enLayout = Utils.findRequiredViewAsType(source, R.id.enLayout, "field 'enLayout'", LinearLayout.class);
    target.enRecyclerView = Utils.findRequiredViewAsType(source, R.id.enRecyclerView, "field 'enRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLugetlerGurunush target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.azLayout = null;
    target.azRecyclerView = null;
    target.ruLayout = null;
    target.ruRecyclerView = null;
    target.enLayout = null;
    target.enRecyclerView = null;
  }
}
