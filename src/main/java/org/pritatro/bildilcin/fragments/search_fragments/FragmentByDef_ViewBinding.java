/*
 * ButterKnife binding for FragmentByDef. Its constructor assigns the list and empty-text fields
 * from the inflated layout, and unbind sets both back to null.
 */
package org.pritatro.bildilcin.fragments.search_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentByDef_ViewBinding implements Unbinder {
  private FragmentByDef target;

  @UiThread
  public FragmentByDef_ViewBinding(FragmentByDef target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class, so both
    // views must exist in the layout.
    target.definitionRecycler = Utils.findRequiredViewAsType(source, R.id.definitionRecycler, "field 'definitionRecycler'", RecyclerView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentByDef target = this.target;
    // Clearing target first makes a repeated unbind throw rather than silently run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.definitionRecycler = null;
    target.emptyTextView = null;
  }
}
