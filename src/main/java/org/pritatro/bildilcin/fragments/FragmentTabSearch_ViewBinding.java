/*
 * Connects FragmentTabSearch's six view fields to the inflated layout when constructed and nulls
 * them on unbind; ButterKnife.bind in the fragment's onCreateView creates it by class name.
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
import org.pritatro.bildilcin.utils.FCViewPager;

public class FragmentTabSearch_ViewBinding implements Unbinder {
  private FragmentTabSearch target;

  @UiThread
  public FragmentTabSearch_ViewBinding(FragmentTabSearch target, View source) {
    this.target = target;

    // Throws with the quoted field description when the id is absent or the view has a different
    // type.
    target.searchTabs = Utils.findRequiredViewAsType(source, R.id.searchTabs, "field 'searchTabs'", TabLayout.class);
    target.containsTitleTabs = Utils.findRequiredViewAsType(source, R.id.containsTitleTabs, "field 'containsTitleTabs'", TabLayout.class);
    target.containsDefTabs = Utils.findRequiredViewAsType(source, R.id.containsDefTabs, "field 'containsDefTabs'", TabLayout.class);
    target.titlesViewPager = Utils.findRequiredViewAsType(source, R.id.titlesViewPager, "field 'titlesViewPager'", ViewPager.class);
    target.defsViewPager = Utils.findRequiredViewAsType(source, R.id.defsViewPager, "field 'defsViewPager'", ViewPager.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", FCViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTabSearch target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTabs = null;
    target.containsTitleTabs = null;
    target.containsDefTabs = null;
    target.titlesViewPager = null;
    target.defsViewPager = null;
    target.viewPager = null;
  }
}
