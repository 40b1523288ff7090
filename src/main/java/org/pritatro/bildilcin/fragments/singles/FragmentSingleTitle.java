/*
 * Shows one selected headword across the enabled vocabularies that contain it, with one tab per
 * matching vocabulary. onCreateView reads the headword, descriptions, source language and
 * vocabulary id from the SaveTitleData preferences, and onActivityCreated relies on them to check
 * the favourites table, build the tabbed pager and write a history row. The options menu toggles a
 * FavWord row for the title, and it opens FragmentReport only when clipboard text is non-empty.
 * Each page change records the current vocabulary's id and localized title through SaveReport.
 */
package org.pritatro.bildilcin.fragments.singles;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.configs.Methods;
import org.pritatro.bildilcin.configs.SaveReport;
import org.pritatro.bildilcin.configs.SaveTitleData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.fragments.settings_fragments.FragmentLugetlerGurunush;
import org.pritatro.bildilcin.fragments.singles.category.FragmentIzahi;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.Word;
import org.pritatro.bildilcin.model.realms.favs.FavWord;
import org.pritatro.bildilcin.model.realms.hist.HisWord;
import org.pritatro.bildilcin.utils.LocaleHelper;

/**
 * Izahların hər hansı bir başlığı seçildikdən sonra olan fragment.
 */

public class FragmentSingleTitle extends BaseFragment {

    /**
     * Linked to categoryViewPager in onActivityCreated so that tab labels follow the adapter's
     * page titles.
     */
    @BindView(R.id.categoryTabs)
    TabLayout categoryTabs;
    @BindView(R.id.categoryViewPager)
    ViewPager categoryViewPager;

    /**
     * Recreated on every setupDefContainsViewPager call and holds one FragmentIzahi page per
     * matching vocabulary.
     */
    Methods.ViewPagerAdapter defAdapter;
    /**
     * Vocabularies in display_order after getSampleData filtering; cleared before each rebuild.
     */
    List<Vocabulary> results = new ArrayList<>();
    /**
     * Kept parallel to results, so tabTitle.get(i) is the localized short title of results.get(i),
     * including vocabularies that end up with no page.
     */
    List<String> tabTitle = new ArrayList<>();
    RealmResults<Vocabulary> vocabResults;
    RealmResults<Word> wordResults;
    /**
     * Holds the last result of checkIfFav.
     */
    RealmResults<FavWord> favWords;

    String wordTitleStr;
    String wordDescStr;
    String wordDescStr2;
    String dictName;
    String reportStr;
    String langFrom;
    /**
     * Falls back to 0 when no vocID was saved.
     */
    int vocId;
    int dictId;
    /**
     * Read by onCreateOptionsMenu to pick the bookmark icon; set once in onActivityCreated and not
     * updated when the bookmark is toggled.
     */
    boolean isFav = false;
    SaveReport saveReport;
    /**
     * When true, only the vocabulary whose id equals vocId is queried; otherwise every enabled
     * vocabulary for langFrom is.
     */
    boolean fromDef;

    /**
     * The system recreates fragments through this empty constructor; fromDef comes back from the
     * arguments.
     */
    public FragmentSingleTitle() {
    }// Required empty public constructor

    /**
     * Puts fromDef in the arguments bundle as well as the field, so a fragment recreated through
     * the empty constructor gets it back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public FragmentSingleTitle(boolean fromDef) {
        this.fromDef = fromDef;
        Bundle args = new Bundle();
        args.putBoolean("fromDef", fromDef);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_single_title, container, false);
        ButterKnife.bind(this, v);
        // Reopens the shared Realm if it was closed, because every query and transaction here goes
        // through MyApplication.realm.
        if (MyApplication.realm.isClosed())
            MyApplication.realm = Realm.getDefaultInstance();

        // When nothing was saved, every string defaults to empty.
        wordTitleStr = SaveTitleData.titlePrefs().getString("toolbarTitle", "");
        wordDescStr = SaveTitleData.titlePrefs().getString("desc", "");
        wordDescStr2 = SaveTitleData.titlePrefs().getString("defin", "");
        langFrom = SaveTitleData.titlePrefs().getString("langFrom", "");
        vocId = SaveTitleData.titlePrefs().getInt("vocID", 0);
        // Restores fromDef after the system recreates the fragment.
        if (getArguments() != null)
            fromDef = getArguments().getBoolean("fromDef");
        // Clearing starts the screen with no selection, so the report action shows the emptySelect
        // dialog until text is copied.
        clipboard.setText("");

        saveReport = new SaveReport(getActivity());

        if (getActivity() != null)
            ((MainActivity) getActivity()).updateToolbarTitle(SaveTitleData.titlePrefs().getString("toolbarTitle", ""));
        // Without this call, onCreateOptionsMenu would not run and the bookmark and report actions
        // would not appear.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The locale is reapplied before the tab titles and dictionary names are chosen from
        // LocaleHelper.getLanguage.
        LocaleHelper.setLocale(getActivity(), LocaleHelper.getLanguage(getActivity()));
        isFav = !checkIfFav().isEmpty();
        categoryTabs.setupWithViewPager(categoryViewPager);
        setupDefContainsViewPager(categoryViewPager);
        Methods.applyFontedTabForSingleFragment(getActivity(), categoryViewPager, categoryTabs);
        saveToHistory();
    }

    /**
     * Returns every FavWord whose title equals the headword and caches it in favWords; a non-empty
     * result means the word is a favourite.
     */
    private RealmResults<FavWord> checkIfFav() {
        return favWords = MyApplication.realm.where(FavWord.class)
                .equalTo("title", wordTitleStr)
                .findAll();
    }

    /**
     * Inserts a new HisWord on a background Realm transaction each time it is called. The date is
     * stored as Date.toString text and the description comes from the "defin" preference.
     */
    private void saveToHistory() {
        MyApplication.realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                HisWord hisWord = new HisWord();
                hisWord.setTitle(wordTitleStr);
                hisWord.setDesc(wordDescStr2);
                hisWord.setVocabulary_id(vocId);
                hisWord.setLang_from(langFrom);
                hisWord.setDate(new Date().toString());
                realm.copyToRealm(hisWord);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The icon reflects isFav as it was when the menu was built.
        inflater.inflate(R.menu.single_menu, menu);
        if (getActivity() != null)
            if (isFav)
                menu.findItem(R.id.actionBookmark).setIcon(Methods.getDrawables(R.drawable.icon_bookmark_orange));
            else
                menu.findItem(R.id.actionBookmark).setIcon(Methods.getDrawables(R.drawable.bookmark));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Checks the favourite state synchronously, then deletes or inserts asynchronously;
            // the icon changes only in the success callback, posted to the UI thread.
            case R.id.actionBookmark:
                if (!checkIfFav().isEmpty())
                    MyApplication.realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            // Deletes every row with this title, so duplicate favourites are
                            // removed together.
                            realm.where(FavWord.class)
                                    .equalTo("title", wordTitleStr)
                                    .findAll().deleteAllFromRealm();
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            if (getActivity() != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        item.setIcon(R.drawable.bookmark);
                                    }
                                });
                        }
                    });
                else
                    MyApplication.realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            // Stores the same fields as the history row, apart from the date.
                            FavWord dbObj = new FavWord();
                            dbObj.setTitle(wordTitleStr);
                            dbObj.setDesc(wordDescStr2);
                            dbObj.setVocabulary_id(vocId);
                            dbObj.setLang_from(langFrom);
                            realm.copyToRealm(dbObj);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            if (getActivity() != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        item.setIcon(R.drawable.icon_bookmark_orange);
                                    }
                                });
                        }
                    });
                return true;

            // Reporting needs text copied from a page; both onCreateView and onPageSelected clear
            // the clipboard, so a selection counts only on the page where it was made.
            case R.id.actionReport:
                reportStr = clipboard.getText().toString();
                if (!reportStr.equals("")) {
                    if (mFragmentNavigation != null)
                        mFragmentNavigation.pushFragment(new FragmentReport());
                } else {
                    if (getActivity() != null)
                        new AlertDialog.Builder(getActivity())
                                .setMessage(getString(R.string.emptySelect))
                                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one page for each vocabulary that has an enabled Word titled wordTitleStr; if none
     * has one, it leaves the screen. Vocabularies are enabled ones for langFrom sorted by
     * display_order, narrowed to vocId when fromDef is set.
     */
    private void setupDefContainsViewPager(final ViewPager viewPager) {
        // Emptied so a rebuild does not duplicate the vocabularies or titles from an earlier call.
        if (results != null)
            results.clear();
        tabTitle.clear();

        defAdapter = new Methods.ViewPagerAdapter(getChildFragmentManager());
        if (fromDef) {
            vocabResults = MyApplication.realm.where(Vocabulary.class)
                    .equalTo("enabled", 1)
                    .and()
                    .equalTo("id", vocId)
                    .and()
                    .equalTo("lang_from", langFrom)
                    .findAll().sort("display_order", Sort.ASCENDING);
        } else {
            vocabResults = MyApplication.realm.where(Vocabulary.class)
                    .equalTo("enabled", 1)
                    .and()
                    .equalTo("lang_from", langFrom)
                    .findAll().sort("display_order", Sort.ASCENDING);
        }
        results.addAll(getSampleData(vocabResults));

        final List<Vocabulary> finalResults = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            // Any language other than az, ru or en falls back to the az short title.
            switch (LocaleHelper.getLanguage(getActivity())) {
                case "az":
                    tabTitle.add(results.get(i).getShort_title_az());
                    break;
                case "ru":
                    tabTitle.add(results.get(i).getShort_title_ru());
                    break;
                case "en":
                    tabTitle.add(results.get(i).getShort_title_en());
                    break;
                default:
                    tabTitle.add(results.get(i).getShort_title_az());
                    break;
            }

            // Every match has the same title, so distinct("title") leaves at most one word per
            // vocabulary and the inner loop adds a single page.
            wordResults = MyApplication.realm.where(Word.class)
                    .equalTo("enabled", 1)
                    .equalTo("vocabulary_id", results.get(i).getId())
                    .equalTo("title", wordTitleStr)
                    .distinct("title")
                    .findAll();
            if (wordResults.size() > 0) {
                // An unmanaged copy with only the id and full titles; finalResults gains an entry
                // exactly when a page is added, so index k in finalResults is page k. For example,
                // if results are A, B, C and only A and C match, page 1 is C.
                Vocabulary dbObj = new Vocabulary();
                dbObj.setId(results.get(i).getId());
                dbObj.setTitle_az(results.get(i).getTitle_az());
                dbObj.setTitle_en(results.get(i).getTitle_en());
                dbObj.setTitle_ru(results.get(i).getTitle_ru());
                finalResults.add(dbObj);
                for (int j = 0; j < wordResults.size(); j++) {
                    defAdapter.addFragment(new FragmentIzahi(wordResults, results.get(i).getId()), tabTitle.get(i));
                    // The adapter is reassigned after each page is added.
                    viewPager.setAdapter(defAdapter);
                }
            }
        }
        // No vocabulary contains the word, so the screen backs out instead of showing an empty
        // pager.
        if (finalResults.isEmpty()) {
            if (getActivity() != null)
                getActivity().onBackPressed();
            return;
        }
        // With the limit equal to the page count, every page stays alive while the user swipes.
        viewPager.setOffscreenPageLimit(finalResults.size());
        viewPager.setCurrentItem(0);
        defAdapter.notifyDataSetChanged();
        // onPageSelected does not fire for the initial page, so the first vocabulary's name and id
        // are recorded here.
        switch (LocaleHelper.getLanguage(getActivity())) {
            case "az":
                dictName = finalResults.get(0).getTitle_az();
                break;
            case "ru":
                dictName = finalResults.get(0).getTitle_ru();
                break;
            case "en":
                dictName = finalResults.get(0).getTitle_en();
                break;
            default:
                dictName = finalResults.get(0).getTitle_az();
                break;
        }
        dictId = finalResults.get(0).getId();
        saveReport.saveReportingDict(dictId, dictName);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clears any selection so text from the previous page is not reported against the
                // new dictionary.
                clipboard.setText("");
                // Uses the same language fallback as the initial recording, so position indexes
                // finalResults in page order.
                switch (LocaleHelper.getLanguage(getActivity())) {
                    case "az":
                        dictName = finalResults.get(position).getTitle_az();
                        break;
                    case "ru":
                        dictName = finalResults.get(position).getTitle_ru();
                        break;
                    case "en":
                        dictName = finalResults.get(position).getTitle_en();
                        break;
                    default:
                        dictName = finalResults.get(position).getTitle_az();
                        break;
                }
                dictId = finalResults.get(position).getId();
                saveReport.saveReportingDict(dictId, dictName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Copies the query results into a RealmList because FragmentLugetlerGurunush.getSampleData
     * takes one, then copies its output into a plain List.
     */
    private List<Vocabulary> getSampleData(RealmResults<Vocabulary> results) {
        List<Vocabulary> results2 = new ArrayList<>();
        RealmList<Vocabulary> vocabRealmList = new RealmList<>();
        vocabRealmList.addAll(results);
        results2.addAll(FragmentLugetlerGurunush.getSampleData(vocabRealmList));
        return results2;
    }

}// end class
