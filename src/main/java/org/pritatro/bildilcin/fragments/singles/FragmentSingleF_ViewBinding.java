/*
 * Binds the two view fields of FragmentSingleF to the tab layout and the pager found by id in the
 * inflated view, and fails if either view is missing or has another type. unbind clears both
 * fields and drops the target, so a second unbind throws.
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

public class FragmentSingleF_ViewBinding implements Unbinder {
  private FragmentSingleF target;

  @UiThread
  public FragmentSingleF_ViewBinding(FragmentSingleF target, View source) {
    this.target = target;

    target.categoryTabs = Utils.findRequiredViewAsType(source, R.id.categoryTabs, "field 'categoryTabs'", TabLayout.class);
    target.categoryViewPager = Utils.findRequiredViewAsType(source, R.id.categoryViewPager, "field 'categoryViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSingleF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTabs = null;
    target.categoryViewPager = null;
  }
}
