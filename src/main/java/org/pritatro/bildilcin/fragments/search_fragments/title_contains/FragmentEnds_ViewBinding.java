/*
 * Assigns the fragment's two view fields from its inflated layout when bound, and sets them back
 * to null when unbound.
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

public class FragmentEnds_ViewBinding implements Unbinder {
  private FragmentEnds target;

  @UiThread
  public FragmentEnds_ViewBinding(FragmentEnds target, View source) {
    this.target = target;

    // Throws if either id is absent from the layout or the view found has another type.
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.endRecycler = Utils.findRequiredViewAsType(source, R.id.endRecycler, "field 'endRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEnds target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the bindings count as cleared from here on.
    this.target = null;

    target.emptyTextView = null;
    target.endRecycler = null;
  }
}
