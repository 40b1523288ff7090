/*
 * Connects a FragmentTabHistory to its layout: the constructor finds the empty-state text and the
 * list by id in the given view and assigns them to the fragment, and unbind sets both fields back
 * to null.
 */
package org.pritatro.bildilcin.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentTabHistory_ViewBinding implements Unbinder {
  private FragmentTabHistory target;

  @UiThread
  public FragmentTabHistory_ViewBinding(FragmentTabHistory target, View source) {
    this.target = target;

    // Fails if the view is missing or of another type, so a layout without these ids breaks at
    // bind time.
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.hisRecycler = Utils.findRequiredViewAsType(source, R.id.hisRecycler, "field 'hisRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTabHistory target = this.target;
    // Clearing this.target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTextView = null;
    target.hisRecycler = null;
  }
}
