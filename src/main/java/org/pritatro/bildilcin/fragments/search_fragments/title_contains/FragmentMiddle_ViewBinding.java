/*
 * Connects FragmentMiddle's emptyTextView and middleRecycler fields to the views with the matching
 * IDs in the inflated layout, and nulls both fields again when unbind is called.
 */
package org.pritatro.bildilcin.fragments.search_fragments.title_contains;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentMiddle_ViewBinding implements Unbinder {
  private FragmentMiddle target;

  @UiThread
  public FragmentMiddle_ViewBinding(FragmentMiddle target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type, and it names
    // the field in the message.
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.middleRecycler = Utils.findRequiredViewAsType(source, R.id.middleRecycler, "field 'middleRecycler'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FragmentMiddle target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTextView = null;
    target.middleRecycler = null;
  }
}
