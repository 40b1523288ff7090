/*
 * Shows a settings screen where the user picks one of four interface themes. onCreateView inflates
 * the layout, binds the four entries through ButterKnife and sets the toolbar title on the hosting
 * MainActivity. onActivityCreated then reads the saved theme id from ThemeData preferences and
 * puts a check icon on the matching entry. A tap on any entry reaches themeSelect, which passes
 * the matching ThemeUtils constant to ThemeUtils.changeToTheme. Binding must happen in
 * onCreateView first, because onActivityCreated writes to the bound views.
 */
package org.pritatro.bildilcin.fragments.settings_fragments;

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
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.configs.Methods;
import org.pritatro.bildilcin.configs.ThemeData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.utils.ThemeUtils;

public class FragmentThemes extends BaseFragment {

    /**
     * Holds the id read from preferences in onActivityCreated; nothing else in this class reads
     * it.
     */
    int themeId;

    @BindView(R.id.themeOne)
    TextView themeOne;
    @BindView(R.id.themeTwo)
    TextView themeTwo;
    @BindView(R.id.themeThree)
    TextView themeThree;
    @BindView(R.id.themeFour)
    TextView themeFour;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_settings_themes, container, false);
        // Fills the @BindView fields and attaches the themeSelect click handler; without it every
        // entry field stays null and the switch below would fail.
        ButterKnife.bind(this, v);

        ((MainActivity) getActivity()).updateToolbarTitle(getString(R.string.interfaceTheme));

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing "themeId" key yields 0, and if the stored id equals none of the four
        // ThemeUtils constants, no entry gets the check icon.
        themeId = ThemeData.themePrefs().getInt("themeId", 0);

        switch (themeId) {
            case ThemeUtils.AppTheme1:
                // The icon goes in the right-hand slot, sized by its intrinsic bounds, and is
                // resolved from the current theme's checkIcon attribute, so it follows the active
                // theme.
                themeOne.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        Methods.getDrawableFromAttrRes(R.attr.checkIcon, getContext()), null);
                break;
            case ThemeUtils.AppTheme2:
                themeTwo.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        Methods.getDrawableFromAttrRes(R.attr.checkIcon, getContext()), null);
                break;
            case ThemeUtils.AppTheme3:
                themeThree.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        Methods.getDrawableFromAttrRes(R.attr.checkIcon, getContext()), null);
                break;
            case ThemeUtils.AppTheme4:
                themeFour.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        Methods.getDrawableFromAttrRes(R.attr.checkIcon, getContext()), null);
                break;
        }

    }

    /**
     * One handler serves all four entries; the switch on the clicked view's id picks the theme, so
     * a new entry needs both its id here and a new case.
     */
    @OnClick({R.id.themeOne, R.id.themeTwo, R.id.themeThree, R.id.themeFour})
    void themeSelect(View v) {
        switch (v.getId()) {
            case R.id.themeOne:
                ThemeUtils.changeToTheme(getActivity(), ThemeUtils.AppTheme1);
                break;
            case R.id.themeTwo:
                ThemeUtils.changeToTheme(getActivity(), ThemeUtils.AppTheme2);
                break;
            case R.id.themeThree:
                ThemeUtils.changeToTheme(getActivity(), ThemeUtils.AppTheme3);
                break;
            case R.id.themeFour:
                ThemeUtils.changeToTheme(getActivity(), ThemeUtils.AppTheme4);
                break;
        }
    }

}
