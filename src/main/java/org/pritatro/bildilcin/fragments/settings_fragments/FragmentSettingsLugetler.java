/*
 * Settings screen that hosts two tabs in a ViewPager, FragmentLugetlerGurunush and
 * FragmentLugetlerEmeliyatlar, with titles taken from the appearance and dictSettings strings.
 * onCreateView binds the views and sets the toolbar title through the host MainActivity.
 * onActivityCreated then fills the pager, links the TabLayout to it and styles the tabs with the
 * Methods helpers.
 */
package org.pritatro.bildilcin.fragments.settings_fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.configs.Methods;
import org.pritatro.bildilcin.fragments.BaseFragment;

public class FragmentSettingsLugetler extends BaseFragment{
    @BindView(R.id.settingsTabs)
    TabLayout settingsTabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    Methods.ViewPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_lugetler, container, false);
        ButterKnife.bind(this, view);
        ((MainActivity)getActivity()).updateToolbarTitle(getString(R.string.dictionaries));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager gets its adapter before setupWithViewPager, so the tabs are created from the
        // adapter's page titles; the font and indicator helpers run last because they work on
        // those tabs.
        setupViewPager(viewPager);
        settingsTabs.setupWithViewPager(viewPager);
        Methods.applyFontedTab(getActivity(), viewPager, settingsTabs);
        Methods.wrapTabIndicatorToTitle(settingsTabs, 50, 50);
    }

    private void setupViewPager(ViewPager viewPager) {
        // getChildFragmentManager makes the two pages children of this fragment instead of the
        // activity.
        adapter = new Methods.ViewPagerAdapter(getChildFragmentManager());

        adapter.addFragment(new FragmentLugetlerGurunush(), getString(R.string.appearance));
        adapter.addFragment(new FragmentLugetlerEmeliyatlar(), getString(R.string.dictSettings));

        viewPager.setAdapter(adapter);
    }
}
