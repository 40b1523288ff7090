/*
 * Sets FragmentFavRu's two view fields from the inflated layout when ButterKnife.bind runs in
 * onCreateView. The lookup fails on a missing id or a mismatched view type. unbind may be called
 * only once, because it nulls its fragment reference before clearing the fields.
 */
package org.pritatro.bildilcin.fragments.favs_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentFavRu_ViewBinding implements Unbinder {
  private FragmentFavRu target;

  @UiThread
  public FragmentFavRu_ViewBinding(FragmentFavRu target, View source) {
    this.target = target;

    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.favAzRecycler = Utils.findRequiredViewAsType(source, R.id.favAzRecycler, "field 'favAzRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFavRu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's loading code hits NullPointerException until it is bound
    // again.
    target.emptyTextView = null;
    target.favAzRecycler = null;
  }
}
