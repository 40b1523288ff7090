package org.pritatro.bildilcin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.AppInfoActivity;
import org.pritatro.bildilcin.activity.AppInfoActivity2;
import org.pritatro.bildilcin.activity.AppInfoActivity3;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.fragments.settings_fragments.FragmentLangs;
import org.pritatro.bildilcin.fragments.settings_fragments.FragmentSettingsLugetler;
import org.pritatro.bildilcin.fragments.settings_fragments.FragmentThemes;

/**
 * Class act as settings page
 * Child pages are in the {@link org.pritatro.bildilcin.fragments.settings_fragments} package
 */

public class FragmentTabSettings extends BaseFragment {

    /**
     * Views in structure
     *
     * lugetlerButton opens glossary settings
     * interfaceLangButton User's can change application's language button
     * interfaceLookButton User's can change application's color theme button
     * aboutAppButton User's can view application's information
     * thanksAppButton opens AppInfoActivity2
     * partyAppButton opens AppInfoActivity3
     */

    @BindView(R.id.lugetlerButton) TextView lugetlerButton;
    @BindView(R.id.interfaceLangButton) TextView interfaceLangButton;
    @BindView(R.id.interfaceLookButton) TextView interfaceLookButton;
    @BindView(R.id.aboutAppButton) TextView aboutAppButton;
    @BindView(R.id.thanksAppButton) TextView thanksAppButton;
    @BindView(R.id.partyAppButton) TextView partyAppButton;

    int type;

    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab_settings, container, false);

        ButterKnife.bind(this, view);

        // getActivity() is null when the fragment is detached. The title update is then skipped,
        // and the cast assumes a MainActivity host.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).updateToolbarTitle(getString(R.string.settings));
        }

        return view;
    }

    /**
     * @param savedInstanceState saved state bundle
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Click listener, on click action
     * When clicked, open fragment for defined data
     *
     * FragmentSettingsLugetler - glossary settings page
     *
     * FragmentLangs - Open a page that user can changes application's locale
     *
     * FragmentThemes - Open a page that user can change application's theme
     */
    @OnClick(R.id.lugetlerButton) void openLugetler() {
        // Nothing is pushed when no navigation host is set.
        if (mFragmentNavigation != null) {
            mFragmentNavigation.pushFragment(new FragmentSettingsLugetler());
        }
    }
    @OnClick(R.id.interfaceLangButton) void openLangs() {
        if (mFragmentNavigation != null) {
            mFragmentNavigation.pushFragment(new FragmentLangs());
        }
    }
    @OnClick(R.id.interfaceLookButton) void openThemes() {
        if (mFragmentNavigation != null) {
            mFragmentNavigation.pushFragment(new FragmentThemes());
        }
    }

    /**
     * Multiple click listener
     * @param view is handler for clicked view
     *
     * Case returns
     * aboutAppButton returns AppInfoActivity.class Application Info
     * thanksAppButton returns AppInfoActivity2.class
     * partyAppButton returns AppInfoActivity3.class
     */
    @OnClick({R.id.aboutAppButton, R.id.thanksAppButton, R.id.partyAppButton}) void openAboutApp (View view) {
        // Ids other than the three bound buttons fall through and do nothing. Each match starts a
        // separate activity.
        switch(view.getId()) {
            case R.id.aboutAppButton:
                startActivity(new Intent(getActivity(), AppInfoActivity.class));
                break;
            case R.id.thanksAppButton:
                startActivity(new Intent(getActivity(), AppInfoActivity2.class));
                break;
            case R.id.partyAppButton:
                startActivity(new Intent(getActivity(), AppInfoActivity3.class));
                break;
        }
    }
}
