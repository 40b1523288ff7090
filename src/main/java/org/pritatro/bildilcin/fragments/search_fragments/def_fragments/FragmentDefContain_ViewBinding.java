/*
 * Assigns the fragment's three view fields from its inflated layout when bound, and sets them back
 * to null when unbound.
 */
package org.pritatro.bildilcin.fragments.search_fragments.def_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentDefContain_ViewBinding implements Unbinder {
  private FragmentDefContain target;

  @UiThread
  public FragmentDefContain_ViewBinding(FragmentDefContain target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view found has
    // another type.
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.definitionRecycler = Utils.findRequiredViewAsType(source, R.id.definitionRecycler, "field 'definitionRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDefContain target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the bindings count as cleared from here on.
    this.target = null;

    target.emptyTextView = null;
    target.progressBar = null;
    target.definitionRecycler = null;
  }
}
