/*
 * ButterKnife binding for FragmentByTitle. Its constructor assigns the progress bar, empty-text
 * and list fields from the inflated layout, and unbind sets all three back to null.
 */
package org.pritatro.bildilcin.fragments.search_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentByTitle_ViewBinding implements Unbinder {
  private FragmentByTitle target;

  @UiThread
  public FragmentByTitle_ViewBinding(FragmentByTitle target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or the view has another class, so the layout has to
    // contain all three views.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.titlesRecycler = Utils.findRequiredViewAsType(source, R.id.titlesRecycler, "field 'titlesRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentByTitle target = this.target;
    // target is nulled before the fields, so calling unbind a second time throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.emptyTextView = null;
    target.titlesRecycler = null;
  }
}
