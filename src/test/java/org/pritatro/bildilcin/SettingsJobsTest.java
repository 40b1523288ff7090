/*
 * Robolectric tests of the Settings tab screens: the dictionaries list with its switches and drag
 * order, the interface language and theme choices, the theme id to style mapping, the
 * About/Thanks/Contact screens and the tab indicator margins. Most tests call settings(), which
 * prepares the data with Host.prepare(false), launches MainActivity and selects bottom tab 3
 * before any helper reads views. The field main is shared by the helpers; it is set by settings()
 * and replaced by restart() or by recreating the activity. A language or theme choice is expected
 * to finish the activity and start a new one, which restart() builds from the started intent.
 * Vocabulary records are read back through Host.vocabulary(id) to check what was saved.
 */
package org.pritatro.bildilcin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import io.realm.RealmList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritatro.bildilcin.activity.AppInfoActivity;
import org.pritatro.bildilcin.activity.AppInfoActivity2;
import org.pritatro.bildilcin.activity.AppInfoActivity3;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.configs.Constants;
import org.pritatro.bildilcin.configs.Methods;
import org.pritatro.bildilcin.configs.ThemeData;
import org.pritatro.bildilcin.fragments.info_fragments.FragmentAppInfo;
import org.pritatro.bildilcin.fragments.settings_fragments.FragmentLugetlerGurunush;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.Word;
import org.pritatro.bildilcin.utils.ThemeUtils;
import org.pritatro.bildilcin.utils.Utils;
import org.pritatro.bildilcin.utils.dragables.ItemTouchHelperAdapter;
import org.pritatro.bildilcin.utils.dragables.SimpleItemTouchHelperCallback;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Dictionaries' appearance, interface language, themes, and the About / Thanks / Contact pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsJobsTest {
    /**
     * The title of dictionary 1, first in the Azerbaijani list at start.
     */
    private static final String AZ1 = "Толковый словарь азербайджанского языка";
    /**
     * The title of dictionary 2, second in the Azerbaijani list at start.
     */
    private static final String AZ2 = "Орфографический словарь азербайджанского языка";
    /**
     * The screen under test. The helpers read views from it, so it must be set by settings(),
     * restart() or a recreate before they run.
     */
    private MainActivity main;

    @Test
    public void dictionariesSwitchRefuseLastAndReorder() throws Exception {
        settings(R.id.lugetlerButton);
        assertEquals(asList(AZ1, AZ2), titles(R.id.azRecyclerView));
        assertEquals(asList("Толковый словарь русского языка"), titles(R.id.ruRecyclerView));
        assertEquals(asList("Толковый словарь английского языка"), titles(R.id.enRecyclerView));

        // Row 1 is dictionary 2. Switching it off disables the dictionary and each of its words.
        toggle(R.id.azRecyclerView, 1);
        assertEquals(0, Host.vocabulary(2).getEnabled());
        for (Word word : Host.vocabulary(2).getWords()) {
            assertEquals(0, word.getEnabled());
        }
        assertFalse(switchAt(R.id.azRecyclerView, 1).isChecked());

        // Dictionary 1 is now the only enabled Azerbaijani dictionary, so switching it off is
        // refused with the cantDelete dialog and the switch stays checked.
        toggle(R.id.azRecyclerView, 0);
        assertEquals(main.getString(R.string.cantDelete), message());
        assertEquals(1, Host.vocabulary(1).getEnabled());
        assertTrue(switchAt(R.id.azRecyclerView, 0).isChecked());
        // Each rebuild leaves one touch helper on each list.
        for (int list : new int[]{R.id.azRecyclerView, R.id.ruRecyclerView, R.id.enRecyclerView}) {
            // ItemTouchHelper attaches itself to a RecyclerView as an item decoration, so a count
            // of 1 means the lists were not given a second helper.
            assertEquals(1, ((RecyclerView) main.findViewById(list)).getItemDecorationCount());
        }

        toggle(R.id.azRecyclerView, 1);
        assertEquals(1, Host.vocabulary(2).getEnabled());
        // Switching the dictionary back on enables its words again; the first word is checked.
        assertEquals(1, Host.vocabulary(2).getWords().get(0).getEnabled());

        // Dragging row 0 onto row 1 swaps the saved display orders: dictionary 2 gets 0 and
        // dictionary 1 gets 1.
        move(0, 1);
        assertEquals(0, Host.vocabulary(2).getDisplay_order());
        assertEquals(1, Host.vocabulary(1).getDisplay_order());
        main.onBackPressed();
        Host.idle();
        // Reopening the screen shows that the new order was saved, not only shown.
        main.findViewById(R.id.lugetlerButton).performClick();
        Host.idle();
        assertEquals(asList(AZ2, AZ1), titles(R.id.azRecyclerView));
        // The same move restores the original order.
        move(0, 1);
        assertEquals(asList(AZ1, AZ2), titles(R.id.azRecyclerView));
    }

    /**
     * The saved order comes first, saved ids that are missing are skipped, the rest follows as
     * given; a drag in the Russian list keeps the Azerbaijani list's order.
     */
    @Test
    public void savedOrderLeadsTheLists() throws Exception {
        settings(R.id.lugetlerButton);
        // Saves the Azerbaijani order as dictionary 2, then dictionary 1.
        move(0, 1);
        try {
            // With ids 1, 2, 3, 4 given, the saved 2 and 1 come first, then 3 and 4 in the given
            // order.
            assertEquals(asList(2, 1, 3, 4), ids(FragmentLugetlerGurunush.getSampleData(vocabularies(1, 2, 3, 4))));
            // With ids 4, 1, 3 given, the saved id 2 is absent and skipped, 1 leads, and 4 and 3
            // follow as given.
            assertEquals(asList(1, 4, 3), ids(FragmentLugetlerGurunush.getSampleData(vocabularies(4, 1, 3))));
            RecyclerView ru = main.findViewById(R.id.ruRecyclerView);
            // The Russian list has one row, so the drag is onto itself.
            new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) ru.getAdapter())
                    .onMove(ru, ru.findViewHolderForAdapterPosition(0), ru.findViewHolderForAdapterPosition(0));
            Host.idle();
            main.onBackPressed();
            Host.idle();
            main.findViewById(R.id.lugetlerButton).performClick();
            Host.idle();
            assertEquals(asList(AZ2, AZ1), titles(R.id.azRecyclerView));
        } finally {
            // Runs even if an assertion fails and puts dictionary 1 back first.
            move(0, 1);
        }
    }

    /** The Russian and English lists hold one dictionary each: neither can be switched off. */
    @Test
    public void lastDictionaryOfEachLanguageStaysOn() throws Exception {
        settings(R.id.lugetlerButton);
        int[] lists = {R.id.ruRecyclerView, R.id.enRecyclerView};
        for (int i = 0; i < 2; i++) {
            // Clears the recorded dialogs, so message() reads the dialog from this round, not the
            // previous one.
            ShadowDialog.reset();
            toggle(lists[i], 0);
            assertEquals(main.getString(R.string.cantDelete), message());
            // Vocabulary ids 3 and 4 are the Russian and English dictionaries.
            assertEquals(1, Host.vocabulary(3 + i).getEnabled());
            assertTrue(switchAt(lists[i], 0).isChecked());
        }
    }

    @Test
    public void interfaceLanguageRestartsInTheChosenOne() throws Exception {
        settings(R.id.interfaceLangButton);
        // At start, Russian is the checked interface language.
        assertEquals(asList(false, true, false), checks(R.id.azLangButton, R.id.ruLangButton, R.id.enLangButton));
        main.findViewById(R.id.enLangButton).performClick();
        Host.idle();
        // Choosing English saves "en" under "locale_code" and finishes the screen, which restart()
        // then checks.
        assertEquals("en", Utils.getPref().load("locale_code"));
        restart();
        TabLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        // The restarted screen's tab labels come from the English resources.
        assertEquals("Search", tabs.getTabAt(0).getText());
        assertEquals("Settings", tabs.getTabAt(3).getText());
        tabs.getTabAt(3).select();
        Host.idle();
        main.findViewById(R.id.interfaceLangButton).performClick();
        Host.idle();
        assertEquals("Interface language", main.getSupportActionBar().getTitle());
        assertEquals(asList(false, false, true), checks(R.id.azLangButton, R.id.ruLangButton, R.id.enLangButton));
        // The language in use is not chosen again.
        main.findViewById(R.id.enLangButton).performClick();
        Host.idle();
        // Not finishing means no restart was started.
        assertFalse(main.isFinishing());
    }

    @Test
    public void themeRestartsInTheChosenOne() throws Exception {
        settings(R.id.interfaceLookButton);
        int[] rows = {R.id.themeOne, R.id.themeTwo, R.id.themeThree, R.id.themeFour};
        assertEquals(asList(true, false, false, false), checks(rows));
        main.findViewById(R.id.themeThree).performClick();
        Host.idle();
        // Row themeThree saves theme id 2.
        assertEquals(2, ThemeData.themePrefs().getInt("themeId", -1));
        restart();
        // Theme id 2 gives the fourth primary colour, as themeIdsMapToStyles also checks.
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary4), colorPrimary(main));
        ((TabLayout) main.findViewById(R.id.bottom_tab_layout)).getTabAt(3).select();
        Host.idle();
        main.findViewById(R.id.interfaceLookButton).performClick();
        Host.idle();
        assertEquals(asList(false, false, true, false), checks(rows));
    }

    /** Theme ids 0 to 3 give AppTheme1, 2, 4, 3 and their colours; any other id the first. */
    @Test
    public void themeIdsMapToStyles() {
        // The arrays are aligned by index with ids. For example, i = 2 means id 2 gives
        // colorPrimary4, highlight "#AB6560" and About background "#0B0602". Id 7 is out of range
        // and gets the first theme's values.
        int[] primary = {R.color.colorPrimary1, R.color.colorPrimary2, R.color.colorPrimary4, R.color.colorPrimary3, R.color.colorPrimary1};
        String[] highlight = {"#FFF6C5", "#AB6560", "#AB6560", "#AB6560", "#FFF6C5"};
        String[] about = {"#475A95", "#475A95", "#0B0602", "#475A95", "#475A95"};
        int[] ids = {0, 1, 2, 3, 7};
        for (int i = 0; i < ids.length; i++) {
            // A new, unstarted Activity for each id, so the theme is set before any view exists.
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            ThemeUtils.onActivityCreateSetTheme(activity, ids[i]);
            assertEquals(ContextCompat.getColor(activity, primary[i]), colorPrimary(activity));
            // onActivityCreateSetTheme also sets these static Constants fields, which the test
            // reads after each call.
            assertEquals(highlight[i], Constants.htmlHiglight);
            assertEquals(about[i], Constants.aboutBack);
        }
    }

    @Test
    public void aboutThanksContactScreens() throws Exception {
        // Passing 0 only opens the Settings tab.
        settings(0);
        int[] buttons = {R.id.aboutAppButton, R.id.thanksAppButton, R.id.partyAppButton};
        Class<?>[] screens = {AppInfoActivity.class, AppInfoActivity2.class, AppInfoActivity3.class};
        String[] titles = {"О программе", "Благодарности", "Связь"};
        String[] texts = {"Многофункциональный офлайн словарь", "Прежде всего", "Дорогие пользователи"};
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each round reads the
            // intent its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // setup() creates, starts and resumes the info screen with the started intent, as the
            // system would.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            assertEquals(titles[i], ((TextView) screen.findViewById(R.id.infoTitle)).getText().toString());
            WebView page = screen.findViewById(R.id.infoWebView);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(texts[i]));
            screen.findViewById(R.id.exitButton).performClick();
            // The exit button finishes the info screen.
            assertTrue(screen.isFinishing());
            Host.idle();
        }
    }

    /** Margins as the javadoc gives them: outer ones at the ends, inner ones between the tabs. */
    @Test
    public void tabIndicatorMargins() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // TabLayout needs an AppCompat-based theme to inflate, so the bare activity gets
        // AppTheme1.
        activity.setTheme(R.style.AppTheme1);
        // For 3 tabs with outer margin 16 and inner margin 8, the first tab gets 16 then 8, the
        // middle 8 and 8, and the last 8 then 16. With one tab only the first pair is checked, so
        // a lone tab gets 16 at its start and 8 at its end.
        int[][] expected = {{16, 8}, {8, 8}, {8, 16}};
        for (int count : new int[]{3, 1}) {
            TabLayout tabs = new TabLayout(activity);
            for (int i = 0; i < count; i++) {
                tabs.addTab(tabs.newTab().setText("tab" + i));
            }
            Methods.wrapTabIndicatorToTitle(tabs, 16, 8);
            // The TabLayout's first child is the strip that holds one view per tab.
            ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
            for (int i = 0; i < count; i++) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams();
                assertEquals(expected[i][0], params.getMarginStart());
                assertEquals(expected[i][1], params.getMarginEnd());
                assertEquals(0, strip.getChildAt(i).getPaddingLeft());
                assertEquals(0, strip.getChildAt(i).getMinimumWidth());
            }
        }
    }

    /** Starts the app, opens the Settings tab and taps a button of it (none for 0). */
    private void settings(int button) throws Exception {
        // Prepares the test data with Host.prepare(false), where the search tests pass true.
        Host.prepare(false);
        main = Host.launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.bottom_tab_layout)).getTabAt(3).select();
        Host.idle();
        if (button != 0) {
            main.findViewById(button).performClick();
            Host.idle();
        }
    }

    /** The main screen the old one started as it finished. */
    private void restart() {
        // The choice must already have finished the old screen.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The new screen is built and resumed with the same intent the old one started.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.idle();
    }

    private List<String> titles(int list) {
        RecyclerView view = main.findViewById(list);
        List<String> out = new ArrayList<>();
        // Reads only the attached rows in view order, which covers every row while the short lists
        // fit on screen.
        for (int i = 0; i < view.getChildCount(); i++) {
            out.add(((TextView) view.getChildAt(i).findViewById(R.id.dragerTitle)).getText().toString());
        }
        return out;
    }

    private Switch switchAt(int list, int row) {
        // The row is a child index, which equals the adapter position only while the list is not
        // scrolled.
        return ((RecyclerView) main.findViewById(list)).getChildAt(row).findViewById(R.id.dragerSwitch);
    }

    private void toggle(int list, int row) {
        switchAt(list, row).performClick();
        Host.idle();
    }

    /** A drag of the Azerbaijani list's row onto another, as the touch helper reports it. */
    private void move(int from, int to) {
        RecyclerView list = main.findViewById(R.id.azRecyclerView);
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter())
                .onMove(list, list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
        Host.idle();
    }

    private static String message() {
        // getLatestDialog returns the last dialog shown since the last reset, and it must still be
        // showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static RealmList<Vocabulary> vocabularies(int... ids) {
        // An unmanaged list of the given vocabularies in the order given, as input for
        // getSampleData.
        RealmList<Vocabulary> list = new RealmList<>();
        for (int id : ids) {
            list.add(Host.vocabulary(id));
        }
        return list;
    }

    private static List<Integer> ids(List<Vocabulary> list) {
        List<Integer> out = new ArrayList<>();
        for (Vocabulary vocabulary : list) {
            out.add(vocabulary.getId());
        }
        return out;
    }

    /** Which rows carry the check mark. */
    private List<Boolean> checks(int... rows) {
        List<Boolean> out = new ArrayList<>();
        for (int row : rows) {
            // getCompoundDrawables returns left, top, right and bottom, so index 2 is the check
            // mark drawn at the row's right.
            out.add(((TextView) main.findViewById(row)).getCompoundDrawables()[2] != null);
        }
        return out;
    }

    private static int colorPrimary(Activity activity) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, data holds the resolved colour value rather than a resource
        // reference.
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    /** The info page screen, rebuilt as after a rotation, still builds the page of its type. */
    @Test
    public void infoPageKeepsItsTypeWhenRecreated() throws Exception {
        Host.prepare(false);
        ActivityController<MainActivity> controller = Host.launchController(MainActivity.class);
        // The info page is pushed with type 2, which the assertion below expects to be the
        // "thanks" page.
        controller.get().pushFragment(new FragmentAppInfo(2));
        Host.idle();
        main = controller.recreate().get();
        Host.idle();
        Fragment page = Host.current(main);
        // Reflection reads the private "path" field, since the page has no getter for it.
        Field path = page.getClass().getDeclaredField("path");
        path.setAccessible(true);
        assertEquals("thanks", path.get(page));
    }
}
