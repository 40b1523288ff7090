package org.pritatro.bildilcin.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.configs.SaveLangData;
import org.pritatro.bildilcin.configs.SaveQuery;
import org.pritatro.bildilcin.configs.ThemeData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.fragments.FragmentTabFavs;
import org.pritatro.bildilcin.fragments.FragmentTabHistory;
import org.pritatro.bildilcin.fragments.FragmentTabSearch;
import org.pritatro.bildilcin.fragments.FragmentTabSettings;
import org.pritatro.bildilcin.utils.LocaleHelper;
import org.pritatro.bildilcin.utils.ThemeUtils;
import org.pritatro.bildilcin.utils.Utils;

/**
 * The main screen: four bottom tabs (search, favourites, history, settings), each showing its root
 * screen in contentFrame, with pushed screens stacked on top. The search bar under the action bar
 * sends its text to the listening screens.
 */
public class MainActivity extends AppCompatActivity implements BaseFragment.FragmentNavigation {

    @BindView(R.id.contentFrame) FrameLayout contentFrame;
    @BindView(R.id.bottom_tab_layout) TabLayout bottomTabLayout;
    @BindView(R.id.progressLayout) RelativeLayout progressLayout;
    @BindView(R.id.progressStatus) TextView progressStatus;
    @BindView(R.id.progressBar) RelativeLayout progressBar;
    @BindArray(R.array.tab_name) String[] TABS;

    /**
     * The screens call the toolbar methods without an instance; they act on the newest
     * MainActivity.
     */
    private static MainActivity main;

    View searchBar;
    EditText searchEditText;
    TextView searchLangChange;

    public ProgressDialog mProgressDialog;
    SaveQuery saveQuery;

    /**
     * Registered screens, each once. A screen is told only while it has a view, and is dropped
     * once it is detached. pending holds those not yet told the current text.
     */
    private final List<Object> searchListeners = new ArrayList<>();
    private final List<Object> singleListeners = new ArrayList<>();
    private final List<Object> pending = new ArrayList<>();

    private static final int[][] TAB_ICONS = {
            {R.drawable.ic_search, R.drawable.ic_search_active},
            {R.drawable.bookmark, R.drawable.icon_bookmark_orange},
            {R.drawable.ic_history, R.drawable.ic_history_active},
            {R.drawable.ic_settings, R.drawable.ic_settings_active}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language and theme must be applied before the layout is inflated.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
        ThemeUtils.onActivityCreateSetTheme(this, ThemeData.themePrefs().getInt("themeId", 0));
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        main = this;
        searchBar = findViewById(R.id.searchBar);
        searchEditText = findViewById(R.id.searchEditText);
        searchLangChange = findViewById(R.id.searchLangChange);
        searchLangChange.setText(SaveLangData.langPrefs().getString("langData", "az").toUpperCase());
        saveQuery = new SaveQuery(this);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveQuery.saveQuery(s.toString());
                for (Object listener : live(searchListeners)) {
                    pending.remove(listener);
                    tell(listener);
                }
            }
        });

        // The sub-lists of the search tab attach only once their pager shows, after the first
        // letter; they get the text as soon as they are resumed.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (pending.remove(f)) {
                    tell(f);
                }
            }
        }, true);

        for (int i = 0; i < TABS.length; i++) {
            bottomTabLayout.addTab(bottomTabLayout.newTab().setText(TABS[i])
                    .setIcon(Utils.setDrawableSelector(this, TAB_ICONS[i][0], TAB_ICONS[i][1])));
        }
        bottomTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showRoot(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        if (savedInstanceState == null) {
            showRoot(0);
        }
    }

    /**
     * Shows a tab's root screen, dropping the screens pushed on the one before.
     */
    private void showRoot(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new FragmentTabFavs();
                break;
            case 2:
                fragment = new FragmentTabHistory();
                break;
            case 3:
                fragment = new FragmentTabSettings();
                break;
            default:
                fragment = new FragmentTabSearch();
                break;
        }
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().replace(R.id.contentFrame, fragment).commit();
    }

    @Override
    public void pushFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * Screens leave themselves from inside a fragment transaction, so the pop is queued.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The listeners whose screen has a view now; those whose screen is gone are dropped.
     */
    private List<Object> live(List<Object> listeners) {
        List<Object> result = new ArrayList<>();
        for (Iterator<Object> it = listeners.iterator(); it.hasNext(); ) {
            Fragment fragment = (Fragment) it.next();
            if (fragment.getActivity() != this) {
                it.remove();
            } else if (fragment.getView() != null) {
                result.add(fragment);
            }
        }
        return result;
    }

    private void register(List<Object> listeners, Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Search screens get the text and whether it is not empty; the favourites and history lists
     * filter by it.
     */
    private void tell(Object listener) {
        String text = searchEditText.getText().toString();
        if (listener instanceof DataUpdateListener) {
            ((DataUpdateListener) listener).onDataUpdate(text, !text.isEmpty());
        }
        if (listener instanceof FavsSearchListner) {
            ((FavsSearchListner) listener).onFavsSearch(text, !text.isEmpty());
        }
    }

    public void registerDataUpdateListener(DataUpdateListener listener) {
        register(searchListeners, listener);
        register(pending, listener);
    }

    public void regFavSearch(FavsSearchListner listener) {
        register(searchListeners, listener);
        register(pending, listener);
    }

    public void registerGoToSingleListener(GoToSingleTitleListener listener) {
        register(singleListeners, listener);
    }

    /**
     * The keyboard's search or done action hides the keyboard and opens the word that equals the
     * text, if there is one.
     */
    @OnEditorAction(R.id.searchEditText)
    boolean hideKeyboard(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            for (Object listener : live(singleListeners)) {
                ((GoToSingleTitleListener) listener).onSingleTitleCheck(searchEditText.getText().toString(), true);
            }
            return true;
        }
        return false;
    }

    /**
     * Cycles the search language az, ru, en and shows the tab's root again, so its lists search
     * in the new one.
     */
    @OnClick(R.id.searchLangChange)
    void changeSearchLang() {
        String lang = SaveLangData.langPrefs().getString("langData", "az");
        lang = lang.equals("az") ? "ru" : lang.equals("ru") ? "en" : "az";
        new SaveLangData(this).saveLangData(lang);
        searchLangChange.setText(lang.toUpperCase());
        showRoot(bottomTabLayout.getSelectedTabPosition());
    }

    public static void showSearchView() {
        showTitle(main.TABS[0], true);
        titlesToolbarView();
    }

    public static void updateToolbarTitle(String title) {
        showTitle(title, false);
    }

    /**
     * A title with the search bar, which filters the list below.
     */
    public static void updateToolbarTitleWithSearch(String title) {
        showTitle(title, true);
    }

    public static void titlesToolbarView() {
        main.searchEditText.setHint(R.string.glossary);
    }

    public static void definitionsToolbarView() {
        main.searchEditText.setHint(R.string.articles);
    }

    private static void showTitle(String title, boolean search) {
        main.getSupportActionBar().setTitle(title);
        main.searchBar.setVisibility(search ? View.VISIBLE : View.GONE);
    }

    public void showProgressBar() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Dialog 0 is the download and install progress, driven by HeaderRecyclerViewSection.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                return mProgressDialog;
            default:
                return null;
        }
    }

    public interface DataUpdateListener {
        void onDataUpdate(String text, boolean isShow);
    }

    public interface FavsSearchListner {
        void onFavsSearch(String text, boolean isSearch);
    }

    public interface GoToSingleTitleListener {
        void onSingleTitleCheck(String text, boolean isShow);
    }
}
