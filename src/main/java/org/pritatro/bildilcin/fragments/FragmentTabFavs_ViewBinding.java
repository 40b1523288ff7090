/*
 * Connects a FragmentTabFavs to its layout: the constructor looks up the tab layout and the pager
 * by id in the given view and stores them in the fragment's fields, and unbind clears them again.
 */
package org.pritatro.bildilcin.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentTabFavs_ViewBinding implements Unbinder {
  private FragmentTabFavs target;

  @UiThread
  public FragmentTabFavs_ViewBinding(FragmentTabFavs target, View source) {
    this.target = target;

    // Fails if the view is absent or of another type, so a layout mismatch surfaces at bind time.
    target.favsTabs = Utils.findRequiredViewAsType(source, R.id.favsTabs, "field 'favsTabs'", TabLayout.class);
    target.favsViewPager = Utils.findRequiredViewAsType(source, R.id.favsViewPager, "field 'favsViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTabFavs target = this.target;
    // Clearing this.target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favsTabs = null;
    target.favsViewPager = null;
  }
}
