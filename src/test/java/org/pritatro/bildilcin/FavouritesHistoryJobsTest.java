/*
 * Robolectric tests that start the app through Host and then drive MainActivity as a user would:
 * typing in the search bar, pressing the keyboard's search action, invoking toolbar menu items,
 * pressing back and selecting bottom tabs. Host.idle is called after each action before any view
 * is read. Results are checked on screen, by the title text of the rows a RecyclerView shows, and
 * in the Realm through MyApplication.realm. The main field holds the activity being driven and is
 * reassigned whenever the activity is rebuilt.
 */
package org.pritatro.bildilcin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.configs.SaveReport;
import org.pritatro.bildilcin.fragments.FragmentTabFavs;
import org.pritatro.bildilcin.fragments.singles.FragmentSingleF;
import org.pritatro.bildilcin.fragments.singles.FragmentSingleTitle;
import org.pritatro.bildilcin.model.realms.favs.FavWord;
import org.pritatro.bildilcin.model.realms.hist.HisWord;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Favourites and history, started from the launcher and driven through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FavouritesHistoryJobsTest {
    private MainActivity main;
    /**
     * Set only by the recreation test, which needs the controller to rebuild the activity.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void favouritesListFilterOpenDeleteAndDeleteAll() throws Exception {
        launch();
        open("alma");
        menu(R.id.actionBookmark);
        back();
        open("bal");
        menu(R.id.actionBookmark);
        back();
        tab(1);
        // The Az page lists the two bookmarked words in the order they were saved.
        assertEquals(asList("alma", "bal"), titles(favPage(0)));
        // Both titles contain an l but neither starts with one, so the empty result shows that the
        // filter matches from the start of the title; "B" then finds bal despite the case.
        type("l");
        assertEquals(asList(), titles(favPage(0)));
        type("B");
        assertEquals(asList("bal"), titles(favPage(0)));
        // Clearing the text restores the full list before any row is clicked.
        type("");

        row(favPage(0), "alma").findViewById(R.id.card_view).performClick();
        Host.idle();
        assertTrue(top() instanceof FragmentSingleF);
        assertEquals("alma", main.getSupportActionBar().getTitle());
        // alma was bookmarked from dictionary 1, the card's first page; the report names it too.
        ViewPager pages = main.findViewById(R.id.categoryViewPager);
        assertEquals(Host.vocabulary(1).getShort_title_ru(), pages.getAdapter().getPageTitle(pages.getCurrentItem()));
        assertEquals(Host.vocabulary(1).getTitle_ru(), SaveReport.reportPrefs().getString("dictName", ""));
        // The bookmark item toggles: the first press removes alma from the Realm, the second adds
        // it back, now listed after bal as a new record.
        menu(R.id.actionBookmark);
        assertEquals(asList("bal"), favTitles());
        menu(R.id.actionBookmark);
        assertEquals(asList("bal", "alma"), favTitles());
        back();

        // A row's delete button removes the word from the page and from the Realm.
        row(favPage(0), "bal").findViewById(R.id.dictionariesDelete).performClick();
        Host.idle();
        assertEquals(asList("alma"), titles(favPage(0)));
        assertEquals(asList("alma"), favTitles());

        // Delete-all only asks at first; the one remaining favourite stays until the positive
        // button is pressed, and then the page shows its empty message.
        menu(R.id.actionDeleteAll);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, favTitles().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(asList(), favTitles());
        assertTrue(favPage(0).findViewById(R.id.emptyTextView).isShown());
    }

    /** Each sub-tab lists its language; delete-all from the En page refreshes all three; cancel keeps. */
    @Test
    public void favouritesPerLanguageAndDeleteAllFromLastPage() throws Exception {
        launch();
        open("alma");
        menu(R.id.actionBookmark);
        back();
        // Each tap moves the search language on, az to ru and then ru to en, so the next word is
        // looked up in the next language.
        main.findViewById(R.id.searchLangChange).performClick();
        Host.idle();
        open("вода");
        menu(R.id.actionBookmark);
        back();
        main.findViewById(R.id.searchLangChange).performClick();
        Host.idle();
        open("water");
        menu(R.id.actionBookmark);
        back();
        tab(1);
        // Pages 0, 1 and 2 of the favourites pager hold the az, ru and en favourites.
        assertEquals(asList("alma"), titles(favPage(0)));
        assertEquals(asList("вода"), titles(favPage(1)));
        assertEquals(asList("water"), titles(favPage(2)));

        ((TabLayout) main.findViewById(R.id.favsTabs)).getTabAt(2).select();
        Host.idle();
        menu(R.id.actionDeleteAll);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals(3, favTitles().size());
        menu(R.id.actionDeleteAll);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Every page, not only the one in view, must switch to its empty message and hide its
        // list.
        for (int i = 0; i < 3; i++) {
            assertTrue(favPage(i).findViewById(R.id.emptyTextView).isShown());
            assertFalse(favPage(i).findViewById(R.id.favAzRecycler).isShown());
        }
        // With nothing left there is nothing to ask about.
        int shown = ShadowDialog.getShownDialogs().size();
        menu(R.id.actionDeleteAll);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void historyListFilterOpenAndDeleteAll() throws Exception {
        launch();
        // Opening a card adds the word to history even when it is not bookmarked.
        open("alma");
        back();
        open("bal");
        back();
        main.findViewById(R.id.searchLangChange).performClick();
        Host.idle();
        open("книга");
        back();
        tab(2);
        RecyclerView list = main.findViewById(R.id.hisRecycler);
        // History order is not checked here, so the titles are sorted before comparing.
        assertEquals(asList("alma", "bal", "книга"), sorted(titles(list)));
        type("B");
        assertEquals(asList("bal"), titles(list));
        type("");

        // A word of another language than the search language opens in its own.
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.searchLangChange).performClick();
            Host.idle();
        }
        // The language change rebuilt the tab, so the list is looked up again.
        list = main.findViewById(R.id.hisRecycler);
        Host.tap(list, row(list, "книга"));
        assertTrue(top() instanceof FragmentSingleTitle);
        assertEquals("книга", main.getSupportActionBar().getTitle());
        back();
        assertEquals(asList("alma", "bal", "книга"), sorted(titles(main.findViewById(R.id.hisRecycler))));

        menu(R.id.actionDeleteAll);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Four records: alma, bal, книга and the second opening of книга, although the list still
        // shows three titles.
        assertEquals(4, MyApplication.realm.where(HisWord.class).findAll().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(0, MyApplication.realm.where(HisWord.class).findAll().size());
        assertTrue(main.findViewById(R.id.emptyTextView).isShown());
    }

    /** Words of a switched-off dictionary leave both lists. */
    @Test
    public void switchedOffDictionaryLeavesFavouritesAndHistory() throws Exception {
        launch();
        open("gül");
        menu(R.id.actionBookmark);
        back();
        open("bal");
        back();
        // In settings, lugetlerButton opens the dictionary list; the test relies on its second row
        // being the dictionary gül came from and not bal's, so after switching it off gül must
        // vanish while bal stays.
        tab(3);
        main.findViewById(R.id.lugetlerButton).performClick();
        Host.idle();
        ((RecyclerView) main.findViewById(R.id.azRecyclerView)).getChildAt(1).findViewById(R.id.dragerSwitch).performClick();
        Host.idle();
        tab(1);
        assertEquals(asList(), titles(favPage(0)));
        tab(2);
        assertEquals(asList("bal"), titles(main.findViewById(R.id.hisRecycler)));
    }

    /** A favourite's card, rebuilt as after a rotation, keeps its page and the stored bookmark state. */
    @Test
    public void favouriteCardRecreatedKeepsPageAndBookmarkState() throws Exception {
        Host.prepare(false);
        // The controller is kept because recreate below needs it, not just the activity.
        controller = Host.launchController(MainActivity.class);
        main = controller.get();
        // su bookmarked from the spelling dictionary (id 2), the card's second page.
        TabLayout searchTabs = main.findViewById(R.id.searchTabs);
        ((android.view.ViewGroup) searchTabs.getChildAt(0)).getChildAt(1).performClick();
        Host.idle();
        type("su");
        ViewPager defs = main.findViewById(R.id.defsViewPager);
        // The first row of the definitions list on page 3 is tapped to open su's card.
        RecyclerView spelling = ((android.support.v4.app.FragmentPagerAdapter) defs.getAdapter()).getItem(3).getView()
                .findViewById(R.id.definitionRecycler);
        Host.tap(spelling, spelling.getChildAt(0));
        menu(R.id.actionBookmark);
        back();
        tab(1);
        row(favPage(0), "su").findViewById(R.id.card_view).performClick();
        Host.idle();
        // The card opens on the page of the bookmarked dictionary, index 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.categoryViewPager)).getCurrentItem());
        // Unbookmarking before recreation leaves the Realm empty, so the toggle after recreation
        // must add su back, which shows the state is read again rather than carried over from the
        // old view.
        menu(R.id.actionBookmark);
        assertEquals(asList(), favTitles());

        // The old activity is destroyed by recreate, so main must point to the new one.
        main = controller.recreate().get();
        Host.idle();
        assertTrue(top() instanceof FragmentSingleF);
        ViewPager pages = main.findViewById(R.id.categoryViewPager);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(Host.vocabulary(2).getTitle_ru(), SaveReport.reportPrefs().getString("dictName", ""));
        menu(R.id.actionBookmark);
        assertEquals(asList("su"), favTitles());
        menu(R.id.actionBookmark);
        assertEquals(asList(), favTitles());
    }

    /** A favourite whose word no dictionary holds any more leaves its card; a row's delete keeps other languages' favourites. */
    @Test
    public void favouriteWithoutItsWordAndDeleteKeepsOtherLanguages() throws Exception {
        launch();
        open("alma");
        menu(R.id.actionBookmark);
        back();
        // Two favourites are written straight into the Realm: qar in az under dictionary 1, and
        // alma in en under dictionary 4.
        MyApplication.realm.executeTransaction(realm -> {
            for (String[] saved : new String[][]{{"qar", "az", "1"}, {"alma", "en", "4"}}) {
                FavWord word = new FavWord();
                word.setTitle(saved[0]);
                word.setDesc(saved[0]);
                word.setLang_from(saved[1]);
                word.setVocabulary_id(Integer.parseInt(saved[2]));
                realm.copyToRealm(word);
            }
        });
        tab(1);
        assertEquals(asList("alma", "qar"), titles(favPage(0)));
        // Clicking qar pushes no card; the favourites tab stays on top.
        row(favPage(0), "qar").findViewById(R.id.card_view).performClick();
        Host.idle();
        assertTrue(top() instanceof FragmentTabFavs);

        assertEquals(asList("alma"), titles(favPage(2)));
        // Deleting the az alma must leave the en alma untouched, both on page 0 and in the Realm,
        // where its lang_from is still en.
        row(favPage(0), "alma").findViewById(R.id.dictionariesDelete).performClick();
        Host.idle();
        assertEquals(asList("qar"), titles(favPage(0)));
        assertEquals(asList("qar", "alma"), favTitles());
        assertEquals("en", MyApplication.realm.where(FavWord.class).equalTo("title", "alma").findFirst().getLang_from());
    }

    private void launch() throws Exception {
        Host.prepare(false);
        main = Host.launch(MainActivity.class);
    }

    /**
     * Setting the text fires MainActivity's text watcher. Idle runs twice because a text change
     * can attach new lists that only receive the text once they are resumed.
     */
    private void type(String text) {
        ((EditText) main.findViewById(R.id.searchEditText)).setText(text);
        Host.idle();
        Host.idle();
    }

    /** The word card, as the keyboard's search action opens it. */
    private void open(String word) {
        type(word);
        ((EditText) main.findViewById(R.id.searchEditText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idle();
    }

    private void menu(int id) {
        Toolbar bar = main.findViewById(android.support.v7.appcompat.R.id.action_bar);
        bar.getMenu().performIdentifierAction(id, 0);
        Host.idle();
    }

    private void back() {
        // Goes through MainActivity.onBackPressed, which pops a pushed screen when the back stack
        // holds one.
        main.onBackPressed();
        Host.idle();
    }

    private void tab(int position) {
        // The search text is emptied before switching, so the new tab's lists start unfiltered.
        type("");
        ((TabLayout) main.findViewById(R.id.bottom_tab_layout)).getTabAt(position).select();
        Host.idle();
    }

    /**
     * The screen now in contentFrame, the top of the navigation stack.
     */
    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private View favPage(int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so a page
        // is found by that tag in the favourites screen's child fragment manager.
        return top().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.favsViewPager + ":" + position).getView();
    }

    private static List<String> titles(View view) {
        List<String> out = new ArrayList<>();
        // Accepts either a RecyclerView itself or a page view that contains favAzRecycler.
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.favAzRecycler);
        // A hidden list counts as empty, matching pages that show their empty message instead;
        // only the row views laid out now are read.
        if (list.isShown()) {
            for (int i = 0; i < list.getChildCount(); i++) {
                out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
            }
        }
        return out;
    }

    private static View row(View view, String title) {
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.favAzRecycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test and names the title.
        throw new AssertionError("no row " + title);
    }

    private static List<String> favTitles() {
        List<String> out = new ArrayList<>();
        // Every stored favourite in Realm order, whatever its language and whatever the search
        // text.
        for (FavWord word : MyApplication.realm.where(FavWord.class).findAll()) {
            out.add(word.getTitle());
        }
        return out;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts in place by natural String order and returns the same list.
        list.sort(null);
        return list;
    }
}
