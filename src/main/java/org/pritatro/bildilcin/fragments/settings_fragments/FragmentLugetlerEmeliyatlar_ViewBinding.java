/*
 * Binds the RecyclerView field of FragmentLugetlerEmeliyatlar to R.id.dictRecycler by id and by
 * type, and unbind clears that field. Because unbind sets target to null on its first call, a
 * second call throws IllegalStateException.
 */
package org.pritatro.bildilcin.fragments.settings_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentLugetlerEmeliyatlar_ViewBinding implements Unbinder {
  private FragmentLugetlerEmeliyatlar target;

  @UiThread
  public FragmentLugetlerEmeliyatlar_ViewBinding(FragmentLugetlerEmeliyatlar target, View source) {
    this.target = target;

    // This fails when the id is missing from the layout or its view is not a RecyclerView.
    target.dictRecycler = Utils.findRequiredViewAsType(source, R.id.dictRecycler, "field 'dictRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLugetlerEmeliyatlar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dictRecycler = null;
  }
}
