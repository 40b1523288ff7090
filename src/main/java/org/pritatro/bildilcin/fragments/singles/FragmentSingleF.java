/*
 * Shows one word's definitions as tabbed pages, one page for each enabled vocabulary of the word's
 * source language that contains the word, and lets the user bookmark the word or report a
 * selection. The word, its language and its vocabulary id come from stored title preferences read
 * in onCreateView. onActivityCreated then reads the favourite state, builds the pager and writes a
 * history entry. All database work goes through the shared static Realm in MyApplication, and
 * writes run as async transactions. The vocabulary of the page on screen is recorded through
 * SaveReport for a later report.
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

public class FragmentSingleF extends BaseFragment {
    @BindView(R.id.categoryTabs)
    TabLayout categoryTabs;
    @BindView(R.id.categoryViewPager)
    ViewPager categoryViewPager;

    /**
     * These are live Realm query results tied to MyApplication.realm. wordResults is reassigned
     * for each vocabulary in the pager loop, so after setup it holds the query for the last
     * vocabulary checked.
     */
    RealmResults<Vocabulary> vocabResults;
    RealmResults<Word> wordResults;

    List<Vocabulary> results = new ArrayList<>();
    List<String> tabTitle = new ArrayList<>();

    /**
     * These are filled in onCreateView from title preferences and read later by the history,
     * favourite and pager queries, so those steps depend on onCreateView having run.
     */
    int vocId;
    String wordStr, langFrom;
    SaveReport saveReport;
    String reportStr;

    int favDictId = 0;
    boolean checked = true;

    /**
     * These are rebuilt by setupDefContainsViewPager. dictId and dictName hold the vocabulary of
     * the page on screen and are what gets passed to SaveReport.
     */
    Methods.ViewPagerAdapter defAdapter;
    int dictId;
    String dictName;

    public FragmentSingleF() {

    }

    /**
     * favDictId is the id of the dictionary whose page is opened first; without a page for it the
     * first page opens. The system recreates fragments through the no-argument constructor, so
     * after recreation it is back to 0.
     */
    @SuppressLint("ValidFragment")
    public FragmentSingleF(int favDictId) {
        this.favDictId = favDictId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_single_title, container, false);
        ButterKnife.bind(this, root);

        // The shared Realm may have been closed elsewhere, so a fresh default instance replaces
        // the static one before any query here uses it.
        if (MyApplication.realm.isClosed()) {
            MyApplication.realm = Realm.getDefaultInstance();
        }

        wordStr = SaveTitleData.titlePrefs().getString("toolbarTitle", "");
        langFrom = SaveTitleData.titlePrefs().getString("langFrom", "");
        vocId = SaveTitleData.titlePrefs().getInt("vocID", 0);

        // Clears the clipboard inherited from the base fragment, so the report action only sees
        // text selected after this screen opened.
        clipboard.setText("");
        // setupDefContainsViewPager writes through this SaveReport, so it has to exist before the
        // pager is set up.
        saveReport = new SaveReport(getActivity());

        if (getActivity() != null) {
            ((MainActivity) getActivity()).updateToolbarTitle(SaveTitleData.titlePrefs().getString("toolbarTitle", ""));
        }

        // Without this the system does not call onCreateOptionsMenu, and the bookmark and report
        // actions would not appear.
        setHasOptionsMenu(true);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reapplies the saved language to the activity before the pager picks its tab titles and
        // dictionary names by language.
        LocaleHelper.setLocale(getActivity(), LocaleHelper.getLanguage(getActivity()));
        // The bookmark icon and its first tap follow the stored favourite.
        checked = !MyApplication.realm.where(FavWord.class).equalTo("title", wordStr).equalTo("vocabulary_id", vocId).findAll().isEmpty();
        // Linking the tabs first lets them follow the adapter that setupDefContainsViewPager gives
        // the pager.
        categoryTabs.setupWithViewPager(categoryViewPager);
        setupDefContainsViewPager(categoryViewPager);
        Methods.applyFontedTabForSingleFragment(getActivity(), categoryViewPager, categoryTabs);

        // Each opening of the screen inserts a new history row. Nothing here checks for an earlier
        // entry of the same word.
        saveToHistory();
    }

    /**
     * The transaction runs on a background thread with its own Realm, passed in as realm. The
     * definition text is read from preferences at the time the transaction runs.
     */
    private void saveToHistory(){
        MyApplication.realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                HisWord hisW = new HisWord();
                hisW.setTitle(wordStr);
                hisW.setDesc(SaveTitleData.titlePrefs().getString("defin", ""));
                hisW.setVocabulary_id(vocId);
                hisW.setLang_from(langFrom);
                // The date is stored as Date.toString() text, in the device's default format and
                // time zone.
                hisW.setDate(new Date().toString());

                realm.copyToRealm(hisW);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.single_f_menu, menu);
        if (getActivity() != null) {
            // The icon starts as checked, read from the stored favourite.
            menu.findItem(R.id.actionBookmark).setIcon(Methods.getDrawables(checked ? R.drawable.icon_bookmark_orange : R.drawable.bookmark));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.actionReport:
                // Reads whatever text the clipboard holds now. An empty string means nothing was
                // selected since onCreateView cleared it, and the dialog is shown instead.
                reportStr = clipboard.getText().toString();
                if (!reportStr.equals("")) {
                    if (mFragmentNavigation != null) {

                        // The report screen gets no arguments here. The vocabulary on screen has
                        // already been saved through SaveReport.
                        mFragmentNavigation.pushFragment(new FragmentReport());
                    }
                } else {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.emptySelect))
                                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }
                // Returning true marks the item as handled, so the super call is skipped.
                return true;

            case R.id.actionBookmark:

                // A tap on a stored favourite deletes it, and the next tap adds it again.
                checked = !checked;
                item.setIcon(checked ? R.drawable.icon_bookmark_orange : R.drawable.bookmark);

                // The write follows the new value of checked: true inserts a FavWord and false
                // deletes the matching ones. Both run asynchronously, so the icon changes before
                // the database does.
                if (checked) {

                    MyApplication.realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            FavWord favW = new FavWord();
                            favW.setTitle(wordStr);
                            // The definition is read from preferences inside the transaction, on
                            // the background thread, not at the moment of the tap.
                            favW.setDesc(SaveTitleData.titlePrefs().getString("defin", ""));
                            // vocId, as the delete below and every other writer use.
                            favW.setVocabulary_id(vocId);
                            favW.setLang_from(langFrom);

                            realm.copyToRealm(favW);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }
                        }
                    });

                } else {
                    MyApplication.realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            // Deletes every FavWord with this title and vocabulary id, so copies
                            // from repeated adds are all removed at once.
                            realm.where(FavWord.class).equalTo("title", wordStr).equalTo("vocabulary_id", vocId).findAll().deleteAllFromRealm();
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }
                        }
                    });
                }
                return true;
        }

        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one page for each vocabulary that holds the word, then picks the page that opens
     * first. Example: enabled vocabularies A, B and C for langFrom, with the word present in A and
     * C, give two pages and finalResults [A, C]. Pager positions 0 and 1 then map to A and C, and
     * the listener indexes finalResults the same way.
     */
    private void setupDefContainsViewPager(final ViewPager viewPager) {
        // results and tabTitle are fields, so entries from an earlier call are cleared first.
        if (results != null) {
            results.clear();
        }
        tabTitle.clear();

        // A new adapter is made on each call, using the child fragment manager because the pages
        // are nested inside this fragment.
        defAdapter = new Methods.ViewPagerAdapter(getChildFragmentManager());

        // Only enabled vocabularies whose source language matches the word's are fetched, ordered
        // by display_order ascending.
        vocabResults = MyApplication.realm.where(Vocabulary.class).equalTo("enabled", 1).and().equalTo("lang_from", langFrom).findAll().sort("display_order", Sort.ASCENDING);
        // The list returned by getSampleData, not the raw query, decides which vocabularies are
        // tried.
        results.addAll(getSampleData(vocabResults));

        // Holds unmanaged Vocabulary copies carrying the id and the three full titles, one for
        // each page added, so an index here equals a pager position.
        final List<Vocabulary> finalResults = new ArrayList<>();

        // With no vocabulary for this language the fragment leaves by back press, and no pager
        // pages or listener are set.
        if (results.isEmpty()) {

            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return;
        }

        // tabTitle is indexed by i, the position in results; any other language gets the az title.
        for (int i = 0; i < results.size(); i++) {
            switch (LocaleHelper.getLanguage(getActivity())) {
                case "az": {
                    tabTitle.add(results.get(i).getShort_title_az());
                    break;
                }
                case "en": {
                    tabTitle.add(results.get(i).getShort_title_en());
                    break;
                }
                case "ru": {
                    tabTitle.add(results.get(i).getShort_title_ru());
                    break;
                }
                default: {
                    tabTitle.add(results.get(i).getShort_title_az());
                }
            }

            // Filtering by title and then applying distinct("title") leaves at most one Word row,
            // so the inner loop adds at most one page for each vocabulary.
            wordResults = MyApplication.realm.where(Word.class).equalTo("enabled", 1).equalTo("vocabulary_id", results.get(i).getId()).equalTo("title", wordStr).distinct("title").findAll();

            if (wordResults.size() > 0){

                Vocabulary vocabulary = new Vocabulary();
                vocabulary.setId(results.get(i).getId());
                vocabulary.setTitle_az(results.get(i).getTitle_az());
                vocabulary.setTitle_en(results.get(i).getTitle_en());
                vocabulary.setTitle_ru(results.get(i).getTitle_ru());
                finalResults.add(vocabulary);

                for (int j = 0; j < wordResults.size(); j++) {
                    // Each FragmentIzahi receives this iteration's live wordResults and the
                    // vocabulary id, and is labelled with the vocabulary's short title at index i.
                    // The adapter is set again for each page, and the pager ends up with the same
                    // adapter.
                    defAdapter.addFragment(new FragmentIzahi(wordResults, results.get(i).getId()), tabTitle.get(i));
                    viewPager.setAdapter(defAdapter);
                }
            }
        }

        // The limit equals the page count. With 3 pages, up to 3 neighbours on each side stay
        // alive, so no page is rebuilt on a swipe.
        viewPager.setOffscreenPageLimit(finalResults.size());
        defAdapter.notifyDataSetChanged();

        // No vocabulary holds the word any more, so the screen is left as above.
        if (finalResults.isEmpty()) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return;
        }

        // favPage stays 0 when no page has favDictId, and the last match wins. Example:
        // finalResults ids [4, 7, 9] with favDictId 7 give favPage 1.
        int favPage = 0;
        for (int k = 0; k < finalResults.size(); k++) {
            if (finalResults.get(k).getId() == favDictId) {
                favPage = k;
            }
        }

        switch (LocaleHelper.getLanguage(getActivity())) {
            case "az": {
                dictName = finalResults.get(favPage).getTitle_az();
                break;
            }
            case "en": {
                dictName = finalResults.get(favPage).getTitle_en();
                break;
            }
            case "ru": {
                dictName = finalResults.get(favPage).getTitle_ru();
                break;
            }
            default: {
                dictName = finalResults.get(favPage).getTitle_az();
            }
        }

        // The id comes from the same page as dictName, so the saved pair refers to one vocabulary.
        dictId = finalResults.get(favPage).getId();

        // The page listener is added below, so this jump triggers no save. The call after it
        // records the vocabulary of the page shown.
        viewPager.setCurrentItem(favPage);
        saveReport.saveReportingDict(dictId, dictName);

        // From here on, swipes and tab taps fire onPageSelected. Its position indexes finalResults
        // because pages were added in the same order.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (LocaleHelper.getLanguage(getActivity())) {
                    case "az": {
                        dictName = finalResults.get(position).getTitle_az();
                        break;
                    }
                    case "en": {
                        dictName = finalResults.get(position).getTitle_en();
                        break;
                    }
                    case "ru": {
                        dictName = finalResults.get(position).getTitle_ru();
                        break;
                    }
                    default: {
                        dictName = finalResults.get(position).getTitle_az();
                    }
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
     * Copies the query results into an unmanaged RealmList, the type that
     * FragmentLugetlerGurunush.getSampleData takes. Its result is returned in a new ArrayList.
     */
    private List<Vocabulary> getSampleData(RealmResults<Vocabulary> result) {
        List<Vocabulary> list = new ArrayList<>();

        RealmList<Vocabulary> vocabularies = new RealmList<>();
        vocabularies.addAll(result);
        list.addAll(FragmentLugetlerGurunush.getSampleData(vocabularies));
        return list;
    }
}
