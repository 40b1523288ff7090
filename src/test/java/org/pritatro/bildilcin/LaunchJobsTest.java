package org.pritatro.bildilcin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.activity.SplashActivity;
import org.pritatro.bildilcin.fragments.FragmentTabFavs;
import org.pritatro.bildilcin.fragments.FragmentTabHistory;
import org.pritatro.bildilcin.fragments.FragmentTabSearch;
import org.pritatro.bildilcin.fragments.FragmentTabSettings;
import org.pritatro.bildilcin.fragments.settings_fragments.FragmentSettingsLugetler;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.Word;
import org.pritatro.bildilcin.model.realms.favs.FavWord;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J1 (launch and first-run install) and J2 (bottom navigation). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchJobsTest {

    @Test
    public void firstRunInstallsBundledDictionariesLaterRunsGoStraightOn() throws Exception {
        Host.prepare(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Host.waitForNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull("the install shows its progress", ShadowDialog.getLatestDialog());
        assertEquals(4, MyApplication.realm.where(Vocabulary.class).findAll().size());
        assertEquals(1, MyApplication.realm.where(Word.class).equalTo("title", "bal").findAll().size());
        // Version 2's Migration added the favourites table.
        MyApplication.realm.beginTransaction();
        FavWord fav = new FavWord();
        fav.setTitle("bal");
        MyApplication.realm.copyToRealm(fav);
        MyApplication.realm.commitTransaction();

        // A later run: the process starts again on the stored database and skips the install.
        MyApplication.realm.close();
        ShadowDialog.reset();
        RuntimeEnvironment.getApplication().onCreate();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next = Host.waitForNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("Back on the main screen does not return to the splash", splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, MyApplication.realm.where(FavWord.class).equalTo("title", "bal").findAll().size());
    }

    @Test
    public void bottomTabsShowTheirRootsAndPushedScreensStackOnTop() throws Exception {
        Host.prepare(true);
        MainActivity main = Host.launch(MainActivity.class);
        String[] names = main.getResources().getStringArray(R.array.tab_name);
        TabLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        assertEquals(4, tabs.getTabCount());
        Class<?>[] roots = {FragmentTabSearch.class, FragmentTabFavs.class, FragmentTabHistory.class, FragmentTabSettings.class};
        for (int i = 3; i >= 0; i--) {
            tabs.getTabAt(i).select();
            Host.idle();
            assertEquals(names[i], tabs.getTabAt(i).getText());
            assertEquals(roots[i], Host.current(main).getClass());
        }
        assertEquals(names[0], main.getSupportActionBar().getTitle());

        tabs.getTabAt(3).select();
        Host.idle();
        assertEquals(main.getString(R.string.settings), main.getSupportActionBar().getTitle());
        main.findViewById(R.id.lugetlerButton).performClick();
        Host.idle();
        assertEquals(FragmentSettingsLugetler.class, Host.current(main).getClass());
        assertEquals(main.getString(R.string.dictionaries), main.getSupportActionBar().getTitle());
        main.onBackPressed();
        Host.idle();
        assertEquals(FragmentTabSettings.class, Host.current(main).getClass());
        assertEquals(main.getString(R.string.settings), main.getSupportActionBar().getTitle());
        main.onBackPressed();
        Host.idle();
        assertTrue(main.isFinishing());
    }
}
