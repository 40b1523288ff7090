/*
 * Connects a FragmentSettingsLugetler's tab strip and pager fields to views found in its layout,
 * and unbind disconnects them. The constructor fills both fields from source at once, so the
 * fragment can use them right after binding; unbind may run only once.
 */
package org.pritatro.bildilcin.fragments.settings_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentSettingsLugetler_ViewBinding implements Unbinder {
  private FragmentSettingsLugetler target;

  @UiThread
  public FragmentSettingsLugetler_ViewBinding(FragmentSettingsLugetler target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has another view type.
    target.settingsTabs = Utils.findRequiredViewAsType(source, R.id.settingsTabs, "field 'settingsTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSettingsLugetler target = this.target;
    // A second unbind throws instead of passing silently, and target is dropped before the fields
    // are cleared so the binding keeps no hold on the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields lets the fragment outlive its view without keeping the old tab strip and
    // pager.
    target.settingsTabs = null;
    target.viewPager = null;
  }
}
