/*
 * Hosts the search screen: a main pager that cannot be swiped, with two pages chosen through
 * searchTabs, plus two sub-tab rows. One row sits over fixed title-match pages and the other over
 * one page per enabled Vocabulary, and at most one of the two rows is shown. Whether a row is
 * shown lives in the static isVisible, which MainActivity switches through onDataUpdate, while the
 * selected main tab decides which row the flag applies to. onDestroyView and clearState snapshot
 * isVisible into the static savedState, and onSaveInstanceState writes that snapshot into the
 * instance bundle. onCreate, onCreateView and onResume read it back to restore the rows after the
 * fragment is recreated.
 */
package org.pritatro.bildilcin.fragments;

import android.content.Context;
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

import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.configs.Methods;
import org.pritatro.bildilcin.configs.Methods.ViewPagerAdapter;
import org.pritatro.bildilcin.fragments.search_fragments.FragmentByDef;
import org.pritatro.bildilcin.fragments.search_fragments.FragmentByTitle;
import org.pritatro.bildilcin.fragments.search_fragments.def_fragments.FragmentDefContain;
import org.pritatro.bildilcin.fragments.search_fragments.title_contains.FragmentEnds;
import org.pritatro.bildilcin.fragments.search_fragments.title_contains.FragmentMiddle;
import org.pritatro.bildilcin.fragments.search_fragments.title_contains.FragmentStart;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.utils.FCViewPager;
import org.pritatro.bildilcin.utils.LocaleHelper;

/**
 * Class Act as Search tab Main page
 */

public class FragmentTabSearch extends BaseFragment implements MainActivity.DataUpdateListener {

    /**
     * Views
     *
     * searchTabs - main glossary/article tab controller
     * containsTitleTabs - sub-tab controller in individual glossary sub-page
     * @property viewPager - viewpager holder for selection between glossary / article pages
     */

    @BindView(R.id.searchTabs) TabLayout searchTabs;
    @BindView(R.id.containsTitleTabs) TabLayout containsTitleTabs;
    @BindView(R.id.containsDefTabs) TabLayout containsDefTabs;
    @BindView(R.id.titlesViewPager) ViewPager titlesViewPager;
    @BindView(R.id.defsViewPager) ViewPager defsViewPager;
    @BindView(R.id.viewPager) FCViewPager viewPager;

    /**
     * Custom Adapters for FragmentTabSearch to control main tabs actions
     */
    ViewPagerAdapter adapter, titleAdapter, defAdapter;

    View firstTab; // first main tab view
    /**
     * Set only by the selection listener; a new instance starts at 0, so a restored visible state
     * shows the title row until the listener records another selection.
     */
    int tabPosition = 0; // currently active tab position, default is 0

    /**
     * The same key names both the nested bundle in the instance state and the Boolean stored
     * inside that bundle by saveState.
     */
    private static final String SAVED_BUNDLE_TAG = "saved_bundle";  // key for stateSave
    /**
     * Static, so it is shared by every instance and outlives a fragment recreated in the same
     * process.
     */
    private static Bundle savedState;
    /**
     * True when savedState was captured as the view was torn down, which tells onSaveInstanceState
     * not to overwrite it with the already-cleared isVisible.
     */
    private static boolean createdStateInDestroyView;

    // localized title of the definition tab being added
    String fragmentTitle;

    View secondTab;
    /**
     * Static so a flag set through onDataUpdate carries over to the next instance; onDestroyView
     * and clearState reset it to false after taking their snapshot.
     */
    static boolean isVisible = false; // whether the sub-tabs are shown

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab_search, container, false);
        ButterKnife.bind(this, view);

        // Set active tab's visibility on rotate
        if(savedState != null) {

            // saveState stores the flag as a Serializable Boolean, so it is cast and unboxed here.
            isVisible = (Boolean) savedState.getSerializable(SAVED_BUNDLE_TAG);

            if(!isVisible) {
                containsTitleTabs.setVisibility(View.GONE);
                titlesViewPager.setVisibility(View.GONE);

                containsDefTabs.setVisibility(View.GONE);
                defsViewPager.setVisibility(View.GONE);
            } else {

                // Uses the instance tabPosition; for example, a flag of true with position 1 shows
                // only the definition row.
                if(tabPosition == 0) {
                    containsTitleTabs.setVisibility(View.VISIBLE);
                    titlesViewPager.setVisibility(View.VISIBLE);

                    containsDefTabs.setVisibility(View.GONE);
                    defsViewPager.setVisibility(View.GONE);
                } else {
                    containsDefTabs.setVisibility(View.VISIBLE);
                    defsViewPager.setVisibility(View.VISIBLE);

                    containsTitleTabs.setVisibility(View.GONE);
                    titlesViewPager.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    /**
     * Restore saved state on screen re-orientation
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment receives a bundle; a fresh one keeps whatever static
        // savedState the previous instance left.
        if(savedInstanceState != null) {
            savedState = savedInstanceState.getBundle(SAVED_BUNDLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Once the view is destroyed, isVisible has already been reset to false, so the pending
        // snapshot is stored instead of a new one. For example, when rotating with a row shown, if
        // this runs before onDestroyView a fresh saveState records true; if onDestroyView ran
        // first, the snapshot it took, which holds true, is written.
        if(!isVisible)
            outState.putBundle(SAVED_BUNDLE_TAG, savedState);
        else
            outState.putBundle(SAVED_BUNDLE_TAG, createdStateInDestroyView ? savedState : saveState());
        // Reset so the next save without an intervening onDestroyView takes a fresh snapshot.
        createdStateInDestroyView = false;
        super.onSaveInstanceState(outState);
    }

    /**
     * Main action on created activity view
     * Setup viewpagers with adapters
     * @param savedInstanceState passed data bundle
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MainActivity.showSearchView();

        // Pages change only through tab selection, so the selection listener can keep the tab
        // backgrounds and sub-tab rows in step with the page.
        viewPager.setEnableSwipe(false); // disable swipes

        // The TabLayout builds its tabs from the adapter the pager receives, so linking can come
        // first; initializeTabs must follow setupViewPager because it reads the tab views built
        // from that adapter.
        searchTabs.setupWithViewPager(viewPager);
        setupViewPager(viewPager);

        initializeTabs();

        containsTitleTabs.setupWithViewPager(titlesViewPager);
        setupTitleContainsViewPager(titlesViewPager);

        containsDefTabs.setupWithViewPager(defsViewPager);
        setupDefContainsViewPager(defsViewPager);

        Methods.applySearchTab(getActivity(), viewPager, searchTabs);
        Methods.applyFontedTab(getActivity(), titlesViewPager, containsTitleTabs);
        Methods.applyFontedTab(getActivity(), defsViewPager, containsDefTabs);
    }

    /**
     * Static counterpart of onDestroyView's snapshot: it records the current flag, marks the
     * snapshot pending and clears the flag, and the next restore reads the recorded value back.
     */
    public static void clearState() {
        savedState = saveState();
        createdStateInDestroyView = true;
        isVisible = false;
    }

    /**
     * Setup viewpager
     * @param viewPager viewpager to setup
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        adapter.addFragment(new FragmentByTitle(), getString(R.string.glossary));
        adapter.addFragment(new FragmentByDef(), getString(R.string.articles));

        viewPager.setAdapter(adapter);
        // With only two pages, both stay alive, so switching tabs never recreates FragmentByTitle
        // or FragmentByDef.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Initialize tabs
     * Change on tab selection events
     */
    private void initializeTabs() {
        // The TabLayout's first child is the strip holding one view per tab, so indexes 0 and 1
        // are the glossary and articles tab views in adapter order.
        firstTab = ((ViewGroup) searchTabs.getChildAt(0)).getChildAt(0);
        secondTab = ((ViewGroup) searchTabs.getChildAt(0)).getChildAt(1);

        // The starting backgrounds match page 0 being selected: left active, right inactive.
        firstTab.setBackground(Methods.getDrawableFromAttrRes(R.attr.leftActive, getActivity()));
        secondTab.setBackground(Methods.getDrawableFromAttrRes(R.attr.rightNonActive, getActivity()));

        searchTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            /**
             * Change main tab selection behavior
             * @param tab selected tab
             */
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // This local shadows the field, so the field is written explicitly through
                // FragmentTabSearch.this below.
                int tabPosition = tab.getPosition();

                // The tab views are read again rather than taken from firstTab and secondTab, so
                // the views present at selection time are styled.
                View firstTabIn = ((ViewGroup) searchTabs.getChildAt(0)).getChildAt(0);
                View secondTabIn = ((ViewGroup) searchTabs.getChildAt(0)).getChildAt(1);

                if (tabPosition == 0) {
                    FragmentTabSearch.this.tabPosition = 0;
                    firstTabIn.setBackground(Methods.getDrawableFromAttrRes(R.attr.leftActive, getActivity()));
                    secondTabIn.setBackground(Methods.getDrawableFromAttrRes(R.attr.rightNonActive, getActivity()));

                    ((MainActivity) getActivity()).titlesToolbarView();

                    // The other tab's sub-row is always hidden, and this tab's row follows
                    // isVisible.
                    containsDefTabs.setVisibility(View.GONE);
                    defsViewPager.setVisibility(View.GONE);

                    if(!isVisible) {
                        containsTitleTabs.setVisibility(View.GONE);
                        titlesViewPager.setVisibility(View.GONE);
                    } else {
                        containsTitleTabs.setVisibility(View.VISIBLE);
                        titlesViewPager.setVisibility(View.VISIBLE);
                    }

                } else if(tabPosition == 1) {
                    FragmentTabSearch.this.tabPosition = 1;
                    firstTabIn.setBackground(Methods.getDrawableFromAttrRes(R.attr.leftNonActive, getActivity()));
                    secondTabIn.setBackground(Methods.getDrawableFromAttrRes(R.attr.rightActive, getActivity()));

                    ((MainActivity) getActivity()).definitionsToolbarView();

                    containsTitleTabs.setVisibility(View.GONE);
                    titlesViewPager.setVisibility(View.GONE);

                    if(!isVisible) {
                        containsDefTabs.setVisibility(View.GONE);
                        defsViewPager.setVisibility(View.GONE);
                    } else {
                        containsDefTabs.setVisibility(View.VISIBLE);
                        defsViewPager.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Viewpager for titles
     * @param viewPager viewpager variable to apply
     */
    private void setupTitleContainsViewPager(ViewPager viewPager) {
        String startsTab = getString(R.string.starts);
        String containsTab = getString(R.string.contains);
        String endsTab = getString(R.string.ends);

        titleAdapter = new ViewPagerAdapter(getChildFragmentManager());
        titleAdapter.addFragment(new FragmentStart(), startsTab);
        titleAdapter.addFragment(new FragmentMiddle(), containsTab);
        titleAdapter.addFragment(new FragmentEnds(), endsTab);

        viewPager.setAdapter(titleAdapter);
        // Three pages, so starts, contains and ends all stay loaded.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Viewpager for definitions
     * @param viewPager viewpager variable to apply
     */
    private void setupDefContainsViewPager(ViewPager viewPager) {
        defAdapter = new ViewPagerAdapter(getChildFragmentManager());

        // Only rows whose enabled equals 1, sorted by display_order ascending; page and tab order
        // follow this order.
        RealmResults<Vocabulary> results = MyApplication.realm.where(Vocabulary.class).equalTo("enabled", 1).findAll()
                .sort("display_order", Sort.ASCENDING);

        RealmList<Vocabulary> vocabList = new RealmList<>();
        // Copies the query results into an unmanaged RealmList, and items are then read from it by
        // index.
        vocabList.addAll(results.subList(0, results.size()));

        for(int i = 0; i < vocabList.size(); i++) {

            // Picks the short title for the current locale; for any language other than az, en or
            // ru, fragmentTitle keeps the previous item's value, which is null for the first item
            // of a new instance.
            switch (LocaleHelper.getLanguage(getActivity())) {
                case "az":
                    fragmentTitle = vocabList.get(i).getShort_title_az();
                    break;
                case "en":
                    fragmentTitle = vocabList.get(i).getShort_title_en();
                    break;
                case "ru":
                    fragmentTitle = vocabList.get(i).getShort_title_ru();
                    break;
            }

            // Each page is built from its vocabulary id, so tab i shows item i's title.
            defAdapter.addFragment(new FragmentDefContain(vocabList.get(i).getId()), fragmentTitle);
            viewPager.setAdapter(defAdapter);
        }

        // Keeps every vocabulary page loaded; for example, 4 enabled vocabularies give a limit of
        // 4. With no enabled rows the loop never runs, so the pager gets no adapter.
        viewPager.setOffscreenPageLimit(vocabList.size());
        defAdapter.notifyDataSetChanged();
    }

    /**
     * Attach DataUpdateListener to Mainactivity
     * @param context app context
     */
    @Override
    public void onAttach(Context context) {
        // Registration requires the host to be MainActivity; the cast below throws for any other
        // host.
        super.onAttach(context);
        ((MainActivity) context).registerDataUpdateListener(this);
    }

    /**
     * Data changes listener, difference between tabs
     * @param title to get fragment's title
     * @param status to get fragment's opened|closed status
     */
    @Override
    public void onDataUpdate(String title, boolean status) {

        // A status of true opens the sub-row of the current main tab and notifies its adapter,
        // while false hides both rows whatever the tab. For example, true on tab 1 sets isVisible
        // and shows only containsDefTabs and defsViewPager.
        if(status && tabPosition == 0) {
            isVisible = true;

            containsTitleTabs.setVisibility(View.VISIBLE);
            titlesViewPager.setVisibility(View.VISIBLE);
            containsDefTabs.setVisibility(View.GONE);
            defsViewPager.setVisibility(View.GONE);
            titleAdapter.notifyDataSetChanged();

        } else if(status && tabPosition == 1){
            isVisible = true;

            containsDefTabs.setVisibility(View.VISIBLE);
            defsViewPager.setVisibility(View.VISIBLE);
            containsTitleTabs.setVisibility(View.GONE);
            titlesViewPager.setVisibility(View.GONE);
            defAdapter.notifyDataSetChanged();

        } else {
            isVisible = false;

            containsTitleTabs.setVisibility(View.GONE);
            titlesViewPager.setVisibility(View.GONE);
            containsDefTabs.setVisibility(View.GONE);
            defsViewPager.setVisibility(View.GONE);
        }

        // Re-applied after every update because notifyDataSetChanged lets each linked TabLayout
        // rebuild its tabs from the adapter.
        Methods.applyFontedTab(getActivity(), titlesViewPager, containsTitleTabs);
        Methods.applyFontedTab(getActivity(), defsViewPager, containsDefTabs);

    }

    /**
     * Wraps the flag in a new bundle under the same key; onCreateView and onResume read it back
     * with a Boolean cast.
     */
    private static Bundle saveState() {
        Bundle state = new Bundle();
        state.putSerializable(SAVED_BUNDLE_TAG, isVisible);
        return state;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the same restore as onCreateView on each resume, now using the tabPosition recorded
        // by any selection since, so the row shown matches the active main tab.
        if(savedState != null) {
            isVisible = (Boolean) savedState.getSerializable(SAVED_BUNDLE_TAG);

            // Set active fragments visibility on rotate
            if(!isVisible) {
                containsTitleTabs.setVisibility(View.GONE);
                titlesViewPager.setVisibility(View.GONE);

                containsDefTabs.setVisibility(View.GONE);
                defsViewPager.setVisibility(View.GONE);
            } else {

                if(tabPosition == 0) {
                    containsTitleTabs.setVisibility(View.VISIBLE);
                    titlesViewPager.setVisibility(View.VISIBLE);

                    containsDefTabs.setVisibility(View.GONE);
                    defsViewPager.setVisibility(View.GONE);
                } else {
                    containsDefTabs.setVisibility(View.VISIBLE);
                    defsViewPager.setVisibility(View.VISIBLE);

                    containsTitleTabs.setVisibility(View.GONE);
                    titlesViewPager.setVisibility(View.GONE);
                }
            }
        }
    }

    // Save state after fragment view destroyed
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The snapshot must come before the reset because saveState reads isVisible; the flag
        // tells onSaveInstanceState to keep this snapshot.
        savedState = saveState();
        createdStateInDestroyView = true;
        isVisible = false;
    }
}
