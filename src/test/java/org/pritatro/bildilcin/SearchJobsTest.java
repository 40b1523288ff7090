/*
 * Robolectric tests drive MainActivity's search tab through its views and check what the search
 * lists and the word card show: the glossary, the starts/contains/ends lists, the per-dictionary
 * article lists, the card's tabs, and the HTML its WebView loads. Most tests launch through
 * start() and call Host.idle() after each click, text change or Realm transaction, so that posted
 * work has run before anything is asserted. allRows scrolls through every adapter position, but
 * marked reads only the rows currently attached, so tests call it while the wanted rows are on
 * screen. Dictionary data is changed inside MyApplication.realm transactions, the same way the
 * dictionaries screen changes it.
 */
package org.pritatro.bildilcin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.adapter.DefinitionAdapter;
import org.pritatro.bildilcin.configs.SaveLangData;
import org.pritatro.bildilcin.fragments.FragmentTabSearch;
import org.pritatro.bildilcin.fragments.singles.FragmentSingleTitle;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.Word;
import org.pritatro.bildilcin.model.realms.favs.FavWord;
import org.pritatro.bildilcin.model.realms.hist.HisWord;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The search tab's lists, the word card and the search language, and their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchJobsTest {
    /**
     * The glossary rows expected for the Azerbaijani search language, in the order the list shows
     * them. The disabled-dictionary test copies this list before removing entries, so the shared
     * constant is never changed.
     */
    private static final List<String> AZ_GLOSSARY = Arrays.asList("ağac", "alma", "bal", "çay", "dəniz", "gül",
            "kitab", "məktəb", "şəhər", "su", "yol");

    /** Each test is a new process: FragmentTabSearch's static state starts unset, as on a device. */
    @Before
    @After
    public void freshProcess() throws Exception {
        // Field.set with a null target writes a static field, and setAccessible lets the test
        // write fields it could not otherwise reach. isVisible is set to false and savedState to
        // null. This runs both before and after each test, so a test neither inherits state from
        // an earlier one nor leaves state behind.
        for (String name : new String[]{"savedState", "isVisible"}) {
            Field f = FragmentTabSearch.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("isVisible") ? false : null);
        }
    }

    @Test
    public void glossaryListsSortedDistinctTitlesOfTheSearchLanguageAndTapOpensCard() throws Exception {
        MainActivity main = start();
        RecyclerView glossary = main.findViewById(R.id.titlesRecycler);
        // allRows scrolls through the whole list, so rows below the 640dp screen are compared too.
        assertEquals(AZ_GLOSSARY, allRows(glossary, R.id.title));
        // Position 3 of AZ_GLOSSARY (ağac, alma, bal, çay) is "çay", which becomes the action bar
        // title once the card opens.
        tap(glossary, 3);
        assertEquals(FragmentSingleTitle.class, Host.current(main).getClass());
        assertEquals("çay", main.getSupportActionBar().getTitle());
    }

    /** Real text measuring, so a sub-tab label too long for its tab on a 360dp phone shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typingShowsStartsContainsEndsHighlightedTapOpensCardEmptyingReturns() throws Exception {
        MainActivity main = start();
        // An upper-case "A" still finds lower-case titles, so typed text is matched regardless of
        // letter case.
        type(main, "A");
        TabLayout subTabs = main.findViewById(R.id.containsTitleTabs);
        assertTrue(subTabs.isShown());
        assertEquals(Arrays.asList(main.getString(R.string.starts), main.getString(R.string.contains),
                main.getString(R.string.ends)), tabTexts(subTabs));
        for (int i = 0; i < subTabs.getTabCount(); i++) {
            TextView label = (TextView) subTabs.getTabAt(i).getCustomView();
            // getLayout is only non-null once the label has been measured; with the native
            // graphics mode, real text widths decide the line count.
            assertEquals(label.getText() + " fits on its one line", 1, label.getLayout().getLineCount());
        }
        // The glossary is hidden for as long as the box holds text.
        assertFalse(main.findViewById(R.id.titlesRecycler).isShown());
        // marked puts the bold part of each row in brackets, so "[a]lma" means the matched letter
        // is bold.
        assertEquals(Arrays.asList("[a]ğac", "[a]lma"), marked(main.findViewById(R.id.startRecycler), R.id.title));
        // Neither ağac nor alma is in the contains list, although both have an "a" after their
        // first letter; alma shows under both starts and ends.
        assertEquals(Arrays.asList("b[a]l", "ç[a]y", "kit[a]b"), marked(main.findViewById(R.id.middleRecycler), R.id.title));
        assertEquals(Arrays.asList("alm[a]"), marked(main.findViewById(R.id.endRecycler), R.id.title));

        // Row 1 of the starts list is "alma".
        tap(main.findViewById(R.id.startRecycler), 1);
        assertEquals(FragmentSingleTitle.class, Host.current(main).getClass());
        assertEquals("alma", main.getSupportActionBar().getTitle());

        // Going back returns to the search tab with the query still applied, so the sub-tabs are
        // still shown.
        main.onBackPressed();
        Host.idle();
        assertTrue(main.findViewById(R.id.containsTitleTabs).isShown());
        // Emptying the box hides the sub-tabs and brings back the glossary; only its first two
        // rows are compared.
        type(main, "");
        assertFalse(main.findViewById(R.id.containsTitleTabs).isShown());
        assertEquals(AZ_GLOSSARY.subList(0, 2), Host.texts(main.findViewById(R.id.titlesRecycler)).subList(0, 2));
    }

    @Test
    public void enterOnAnExactTitleOpensItsCardOnly() throws Exception {
        MainActivity main = start();
        EditText box = main.findViewById(R.id.searchEditText);
        // "kit" is not a whole title, and "Kitab" differs from the title "kitab" only in case.
        // Enter opens no card for either, so the exact match behind Enter is case-sensitive,
        // unlike the lists.
        for (String text : new String[]{"kit", "Kitab"}) {
            type(main, text);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Host.idle();
            // The typed text is the assertion message, so a failure shows which round broke.
            assertEquals(text, FragmentTabSearch.class, Host.current(main).getClass());
        }
        // The list under the box still opens the word its row shows.
        tap(main.findViewById(R.id.startRecycler), 0);
        assertEquals("kitab", main.getSupportActionBar().getTitle());
        main.onBackPressed();
        Host.idle();
        // Only the exact lower-case title makes Enter open the card.
        type(main, "kitab");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idle();
        assertEquals(FragmentSingleTitle.class, Host.current(main).getClass());
        assertEquals("kitab", main.getSupportActionBar().getTitle());
    }

    @Test
    public void articlesSearchDefinitionsPerDictionaryAndCardMarksQueryOutsideTags() throws Exception {
        MainActivity main = start();
        TabLayout searchTabs = main.findViewById(R.id.searchTabs);
        ((android.view.ViewGroup) searchTabs.getChildAt(0)).getChildAt(1).performClick();
        Host.idle();
        assertEquals(main.getString(R.string.articles), ((EditText) main.findViewById(R.id.searchEditText)).getHint());
        // The plain list: upper-cased titles, definitions without markup, <sup> digits raised.
        RecyclerView articles = page(main.findViewById(R.id.viewPager), 1).findViewById(R.id.definitionRecycler);
        // Article titles are shown upper-cased, so "ağac" is listed as "AĞAC".
        assertEquals(Arrays.asList("AĞAC", "ALMA", "BAL", "ÇAY"), allRows(articles, R.id.title).subList(0, 4));
        String cay = ((TextView) articles.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.definition)).getText().toString();
        // "çay" has two numbered definitions, shown with the raised digits ¹ and ².
        assertTrue(cay, cay.startsWith("çay¹ is. Quru") && cay.contains("çay² is. Axar su"));

        // Typing "su" searches the definitions. The sub-tabs then list one tab per dictionary:
        // explanatory, Russian, English and orthographic.
        type(main, "su");
        TabLayout defTabs = main.findViewById(R.id.containsDefTabs);
        assertTrue(defTabs.isShown());
        assertEquals(Arrays.asList("Толковый", "Русский", "Английский", "Орфография"), tabTexts(defTabs));
        ViewPager defs = main.findViewById(R.id.defsViewPager);
        RecyclerView first = page(defs, 0).findViewById(R.id.definitionRecycler);
        // These three words are the Azerbaijani explanatory entries whose definitions contain
        // "su".
        assertEquals(Arrays.asList("ÇAY", "DƏNIZ", "SU"), allRows(first, R.id.title));
        assertTrue(marked(first, R.id.definition).get(2).contains("Bulaq [su]yu"));
        // Page 3, the orthographic dictionary, finds only SU.
        assertEquals(Arrays.asList("SU"), allRows(page(defs, 3).findViewById(R.id.definitionRecycler), R.id.title));
        // The Russian page has no match, so it shows its empty text instead of rows.
        assertEquals(View.VISIBLE, page(defs, 1).findViewById(R.id.emptyTextView).getVisibility());

        // Row 2 of the first page is SU.
        tap(first, 2);
        assertEquals(FragmentSingleTitle.class, Host.current(main).getClass());
        ViewPager card = main.findViewById(R.id.categoryViewPager);
        // A card opened from an articles list holds one page, the dictionary it was found in, not
        // every dictionary that has the word.
        assertEquals(1, card.getAdapter().getCount());
        String html = shadowOf((WebView) page(card, 0).findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // Marked in the text, never inside the <sup> tag.
        assertTrue(html, html.contains("Bulaq <m>") && html.contains("m<sup>3</sup> <m>"));
        // This would appear if the "su" letters of the <sup> tag name had been marked.
        assertFalse(html, html.contains("<m>su</m>p"));
    }

    @Test
    public void wordCardHasATabPerDictionaryRecordsHistoryAndBookmarkToggles() throws Exception {
        MainActivity main = start();
        // Row 1 of the glossary is "alma", which exists in two dictionaries.
        tap(main.findViewById(R.id.titlesRecycler), 1);
        assertEquals("alma", main.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Толковый", "Орфография"), tabTexts(main.findViewById(R.id.categoryTabs)));
        ViewPager card = main.findViewById(R.id.categoryViewPager);
        String[][] expected = {{"Толковый словарь азербайджанского языка", "Alma ağacının dairəvi"},
                {"Орфографический словарь азербайджанского языка", "alma, -nı, -sı"}};
        // Each card page shows its dictionary's name as title, the shared subtitle, and a WebView
        // whose HTML holds that dictionary's definition.
        for (int i = 0; i < 2; i++) {
            View page = page(card, i);
            assertEquals(expected[i][0], ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals("Образец словаря", ((TextView) page.findViewById(R.id.subTitle)).getText().toString());
            String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains(expected[i][1]));
        }
        // Opening the card once stores exactly one history entry, carrying the dictionary id of
        // the first tab, 1.
        List<HisWord> history = MyApplication.realm.where(HisWord.class).findAll();
        assertEquals(1, history.size());
        assertEquals("alma", history.get(0).getTitle());
        assertEquals(1, history.get(0).getVocabulary_id());

        // The first bookmark click adds one FavWord with the search language "az". The second
        // click removes it again, so the action toggles.
        shadowOf(main).clickMenuItem(R.id.actionBookmark);
        Host.idle();
        List<FavWord> favs = MyApplication.realm.where(FavWord.class).findAll();
        assertEquals(1, favs.size());
        assertEquals("alma", favs.get(0).getTitle());
        assertEquals("az", favs.get(0).getLang_from());
        shadowOf(main).clickMenuItem(R.id.actionBookmark);
        Host.idle();
        assertEquals(0, MyApplication.realm.where(FavWord.class).findAll().size());
    }

    @Test
    public void languageButtonCyclesSearchLanguageAndTheListsFollow() throws Exception {
        MainActivity main = start();
        TextView button = main.findViewById(R.id.searchLangChange);
        // Each step is a language code followed by the glossary rows expected after one more
        // click. The order az, ru, en and back to az is the cycle the button walks through.
        String[][] steps = {{"ru", "дом", "книга", "море", "вода", "яблоко"},
                {"en", "apple", "book", "honey", "river", "water"}, {"az"}};
        for (String[] step : steps) {
            button.performClick();
            Host.idle();
            // The button shows the code upper-cased; for example, after the first click it shows
            // "RU" and "langData" holds "ru".
            assertEquals(step[0].toUpperCase(), button.getText().toString());
            assertEquals(step[0], SaveLangData.langPrefs().getString("langData", null));
            List<String> rows = allRows(main.findViewById(R.id.titlesRecycler), R.id.title);
            // The last step has only its code, so the Azerbaijani glossary is expected again.
            assertEquals(step.length > 1 ? Arrays.asList(step).subList(1, step.length) : AZ_GLOSSARY, rows);
        }
    }

    @Test
    public void disabledDictionaryLeavesListsCardsAndArticleTabs() throws Exception {
        MainActivity main = start();
        // As the dictionaries screen's switch does: the dictionary and its words off.
        MyApplication.realm.executeTransaction(realm -> {
            Vocabulary v = realm.where(Vocabulary.class).equalTo("id", 2).findFirst();
            v.setEnabled(0);
            for (Word w : v.getWords()) {
                w.setEnabled(0);
            }
        });
        // Switching to tab 3 and back to tab 0 shows the search tab again after the data change.
        TabLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getTabAt(3).select();
        tabs.getTabAt(0).select();
        Host.idle();
        List<String> glossary = new ArrayList<>(AZ_GLOSSARY);
        // Only ağac, gül and şəhər go away, so the other words are still held by an enabled
        // dictionary. alma stays, but its card loses the orthographic tab, as checked below.
        glossary.removeAll(Arrays.asList("ağac", "gül", "şəhər"));
        assertEquals(glossary, allRows(main.findViewById(R.id.titlesRecycler), R.id.title));
        // The articles sub-tabs drop from four to three, one for each dictionary still enabled.
        assertEquals(3, ((TabLayout) main.findViewById(R.id.containsDefTabs)).getTabCount());
        type(main, "a");
        // With ağac gone, alma is the only title that starts with "a".
        assertEquals(Arrays.asList("[a]lma"), marked(main.findViewById(R.id.startRecycler), R.id.title));
        tap(main.findViewById(R.id.startRecycler), 0);
        assertEquals(Arrays.asList("Толковый"), tabTexts(main.findViewById(R.id.categoryTabs)));
    }

    /** After the lists change, as when a dictionary is switched off and on, a tap opens one card. */
    @Test
    public void oneTapOpensOneCardAfterTheListsChange() throws Exception {
        MainActivity main = start();
        // Articles first, then glossary: {tab, list, row}, and the row's word.
        int[][] tabs = {{1, R.id.definitionRecycler, 3}, {0, R.id.titlesRecycler, 1}};
        String[] words = {"çay", "alma"};
        for (int i = 0; i < tabs.length; i++) {
            ((android.view.ViewGroup) ((TabLayout) main.findViewById(R.id.searchTabs)).getChildAt(0)).getChildAt(tabs[i][0]).performClick();
            // Switching the words off and then on leaves the data as it started, while each change
            // gives the lists a chance to reload.
            for (int enabled : new int[]{0, 1}) {
                MyApplication.realm.executeTransaction(realm -> {
                    for (Word w : realm.where(Word.class).equalTo("vocabulary_id", 2).findAll()) {
                        w.setEnabled(enabled);
                    }
                });
                Host.idle();
            }
            // shownPage finds the fragment the pager actually added, by its tag, so the tap
            // reaches the list on screen.
            tap(shownPage(main.getSupportFragmentManager(), R.id.viewPager, tabs[i][0]).findViewById(tabs[i][1]), tabs[i][2]);
            assertEquals(words[i], main.getSupportActionBar().getTitle());
            // Exactly one back stack entry means the single tap opened a single card.
            assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
            // Going back returns to the search tab before the next round switches search tabs.
            main.onBackPressed();
            Host.idle();
        }
    }

    /** After a rotation each articles tab still searches its own dictionary. */
    @Test
    public void rotatedArticleTabsSearchTheirDictionaries() throws Exception {
        Host.prepare(true);
        // A controller rather than a bare activity, so the screen can be recreated.
        ActivityController<MainActivity> screen = Host.launchController(MainActivity.class);
        ((android.view.ViewGroup) ((TabLayout) screen.get().findViewById(R.id.searchTabs)).getChildAt(0)).getChildAt(1).performClick();
        Host.idle();
        type(screen.get(), "su");
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does.
        screen.recreate();
        Host.idle();
        assertEquals(Arrays.asList("ÇAY", "DƏNIZ", "SU"),
                allRows(shownPage(screen.get().getSupportFragmentManager(), R.id.defsViewPager, 0).findViewById(R.id.definitionRecycler), R.id.title));
    }

    /** exponentSize raises the digits after '^' until a non-digit ('0' is not raised) and keeps every character. */
    @Test
    public void exponentSizeRaisesDigitsAfterCaret() {
        // The caret is dropped in every case, even before 0: "x^0" becomes "x0", while "^12" and
        // "^2" become raised digits.
        assertEquals("m¹² x0 y².", DefinitionAdapter.exponentSize("m^12 x^0 y^2."));
        assertEquals("m²", DefinitionAdapter.exponentSize("m^2"));
    }

    /**
     * Prepares the test data with Host.prepare(true), then launches the main screen; the settings
     * tests pass false instead.
     */
    private static MainActivity start() throws Exception {
        Host.prepare(true);
        return Host.launch(MainActivity.class);
    }

    /**
     * setText fires the box's text listeners; the idle lets the lists they update settle.
     */
    private static void type(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.searchEditText)).setText(text);
        Host.idle();
    }

    /**
     * Relies on getItem returning a fragment whose view has already been created; otherwise
     * getView gives null.
     */
    private static View page(ViewPager pager, int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null" instead of failing.
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /** Taps the row at an adapter position, as a finger does: down and up on its middle. */
    private static void tap(RecyclerView list, int position) {
        // findViewByPosition only returns rows that are laid out, so the row is scrolled into view
        // and laid out first.
        list.scrollToPosition(position);
        Host.idle();
        Host.tap(list, list.getLayoutManager().findViewByPosition(position));
    }

    /** The texts of a list's rows, all of them, scrolling through it. */
    private static List<String> allRows(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        // Rows are read one adapter position at a time, with a scroll and an idle for each, so
        // lists longer than the screen are read in full.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.idle();
            out.add(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(textId)).getText().toString());
        }
        // Scrolls back to the top, so that later calls using getChildAt or marked see the first
        // rows.
        list.scrollToPosition(0);
        Host.idle();
        return out;
    }

    /** The shown rows' texts with their bold parts in brackets. */
    private static List<String> marked(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        // Children are the attached rows in view order, not every adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            CharSequence text = ((TextView) list.getChildAt(i).findViewById(textId)).getText();
            StringBuilder b = new StringBuilder(text);
            if (text instanceof Spanned) {
                Spanned s = (Spanned) text;
                StyleSpan[] spans = s.getSpans(0, s.length(), StyleSpan.class);
                // Spans are handled from the last to the first, and each end bracket is inserted
                // before its start bracket, so the insertions do not shift the offsets still to be
                // used. For "alma" with bold 3 to 4: ']' at 4, then '[' at 3 gives "alm[a]".
                for (int j = spans.length - 1; j >= 0; j--) {
                    if (spans[j].getStyle() == Typeface.BOLD) {
                        b.insert(s.getSpanEnd(spans[j]), ']').insert(s.getSpanStart(spans[j]), '[');
                    }
                }
            }
            out.add(b.toString());
        }
        return out;
    }

    /**
     * An article card marks a query's dot as a dot; rebuilt as after a rotation it keeps its one
     * dictionary and its definition; once left, a later change of the words reaches it no more.
     */
    @Test
    public void articleCardMarksQueryAsTypedSurvivesRecreationAndLetsGo() throws Exception {
        Host.prepare(true);
        ActivityController<MainActivity> controller = Host.launchController(MainActivity.class);
        MainActivity main = controller.get();
        TabLayout searchTabs = main.findViewById(R.id.searchTabs);
        ((android.view.ViewGroup) searchTabs.getChildAt(0)).getChildAt(1).performClick();
        Host.idle();
        type(main, "is.");
        RecyclerView first = page(main.findViewById(R.id.defsViewPager), 0).findViewById(R.id.definitionRecycler);
        // The row's position is looked up by its title rather than fixed, because several words
        // can match "is.".
        tap(first, allRows(first, R.id.title).indexOf("ÇAY"));
        String html = shadowOf((WebView) page(main.findViewById(R.id.categoryViewPager), 0).findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // The dot is marked as a dot, so "is." finds the literal text "is." and not "is" followed
        // by any character.
        assertTrue(html, html.contains("<m>is.</m>") && html.contains("isti içki"));
        main.onBackPressed();
        Host.idle();

        // After going back, the list is read from the pager's own fragment, found by its tag.
        first = shownPage(main.getSupportFragmentManager(), R.id.defsViewPager, 0).findViewById(R.id.definitionRecycler);
        tap(first, allRows(first, R.id.title).indexOf("SU"));
        // The card opened from the first articles page holds only that one dictionary.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.categoryViewPager)).getAdapter().getCount());
        main = controller.recreate().get();
        Host.idle();
        // The card, not the search tab, is what the recreated activity shows.
        assertEquals(FragmentSingleTitle.class, Host.current(main).getClass());
        ViewPager card = main.findViewById(R.id.categoryViewPager);
        assertEquals(1, card.getAdapter().getCount());
        // The pager shows the page fragments the system restored.
        html = shadowOf((WebView) shownPage(main.getSupportFragmentManager(), R.id.categoryViewPager, 0).findViewById(R.id.webView))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Rəngsiz, iysiz"));

        main.onBackPressed();
        Host.idle();
        // Disabling "su" after the card was left must not bring the card back or change the
        // screen, so the search tab stays current.
        MyApplication.realm.executeTransaction(realm -> realm.where(Word.class).equalTo("title", "su").findFirst().setEnabled(0));
        Host.idle();
        assertEquals(FragmentTabSearch.class, Host.current(main).getClass());
    }

    /** The view of the page a pager shows at a position, found by its fragment's tag below fm. */
    private static View shownPage(android.support.v4.app.FragmentManager fm, int pagerId, int position) {
        // "android:switcher:" + pager id + ":" + position is the tag FragmentPagerAdapter gives
        // the fragments it adds.
        android.support.v4.app.Fragment page = fm.findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        // When fm has no such tag, every child fragment manager is searched depth-first. The first
        // view found is returned; if none is found at any depth, the result is null.
        for (int i = 0; page == null && i < fm.getFragments().size(); i++) {
            View found = shownPage(fm.getFragments().get(i).getChildFragmentManager(), pagerId, position);
            if (found != null) return found;
        }
        return page == null ? null : page.getView();
    }
}
