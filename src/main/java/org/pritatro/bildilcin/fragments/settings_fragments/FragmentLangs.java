/*
 * Shows the three interface languages (az, en, ru), puts a check icon from the theme's checkIcon
 * attribute on the one now stored, and switches language on a tap. onCreateView binds the rows and
 * sets the toolbar title. onActivityCreated then reads the stored language to place the mark. A
 * tap on a different language stores it through LocaleHelper, then finishes the host activity and
 * starts it again with its own intent so the new language is applied. A tap on the language
 * already active does nothing.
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
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.utils.LocaleHelper;

public class FragmentLangs extends BaseFragment {

    /**
     * The three rows are set by ButterKnife.bind in onCreateView, and getLocale needs them to be
     * non-null.
     */
    @BindView(R.id.azLangButton) TextView azLangButton;
    @BindView(R.id.enLangButton) TextView enLangButton;
    @BindView(R.id.ruLangButton) TextView ruLangButton;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_langs, container, false);
        // Binding has to come before getLocale runs in onActivityCreated, or the row fields would
        // still be null.
        ButterKnife.bind(this, view);
        ((MainActivity)getActivity()).updateToolbarTitle(getString(R.string.interfaceLang));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so the bound rows exist when the mark is placed.
        getLocale();

    }

    /**
     * Sets the right-hand compound drawable of exactly one row to the check icon and leaves the
     * others as the layout made them. Any code other than "az", "ru" or "en" marks the Azerbaijani
     * row, so a stored "de" shows az as checked.
     */
    private void getLocale() {
        if (getActivity() != null) {
            switch (LocaleHelper.getLanguage(getActivity())) {
                case "az":
                    azLangButton.setCompoundDrawablesWithIntrinsicBounds(null, null, Methods.getDrawableFromAttrRes(R.attr.checkIcon,getActivity()), null);
                    return;
                case "ru":
                    ruLangButton.setCompoundDrawablesWithIntrinsicBounds(null, null, Methods.getDrawableFromAttrRes(R.attr.checkIcon,getActivity()), null);
                    return;
                case "en":
                    enLangButton.setCompoundDrawablesWithIntrinsicBounds(null, null, Methods.getDrawableFromAttrRes(R.attr.checkIcon,getActivity()), null);
                    return;
                default:
                    azLangButton.setCompoundDrawablesWithIntrinsicBounds(null, null, Methods.getDrawableFromAttrRes(R.attr.checkIcon,getActivity()), null);
                    return;
            }
        }
    }

    /**
     * One handler serves all three rows and maps each view id to its language code. It compares
     * the code with the stored one so that tapping the current language does not restart the
     * activity.
     */
    @OnClick({R.id.azLangButton, R.id.ruLangButton, R.id.enLangButton})
    void selectLocale(View v) {
        switch (v.getId()){
            case R.id.enLangButton:
                if (!LocaleHelper.getLanguage(getActivity()).equals("en")) {
                    setLocale("en");
                }
                break;
            case R.id.ruLangButton:
                if (!LocaleHelper.getLanguage(getActivity()).equals("ru")) {
                    setLocale("ru");
                }
                break;
            case R.id.azLangButton:
                if (!LocaleHelper.getLanguage(getActivity()).equals("az")) {
                    setLocale("az");
                }
                break;
        }

    }

    /**
     * The language is stored before the activity is restarted, so the new instance reads the new
     * value. finish only schedules the close, so the fragment can still call startActivity
     * afterwards.
     */
    private void setLocale(String s) {
        LocaleHelper.setLocale(getActivity(), s);
        if (getActivity() != null) {
            getActivity().finish(); //close current activity
            startActivity(getActivity().getIntent()); //open same activity
        }
    }

}
