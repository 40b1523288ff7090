/*
 * Assigns FragmentSingleTitle's tab strip and pager fields from the inflated layout and sets them
 * back to null on unbind.
 */
package org.pritatro.bildilcin.fragments.singles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentSingleTitle_ViewBinding implements Unbinder {
  private FragmentSingleTitle target;

  @UiThread
  public FragmentSingleTitle_ViewBinding(FragmentSingleTitle target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or has a different type.
    target.categoryTabs = Utils.findRequiredViewAsType(source, R.id.categoryTabs, "field 'categoryTabs'", TabLayout.class);
    target.categoryViewPager = Utils.findRequiredViewAsType(source, R.id.categoryViewPager, "field 'categoryViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSingleTitle target = this.target;
    // A second unbind call throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTabs = null;
    target.categoryViewPager = null;
  }
}
