/*
 * Exercises start-up and the bottom navigation through Robolectric, on the storage, network and
 * server copy that Host.prepare lays out, so each test calls Host.prepare before building any
 * activity. The splash is built directly, and Host.waitForNextActivity idles the main looper until
 * the splash starts the main screen. The tests then read the Realm database through
 * MyApplication.realm. The failure tests put a file or a folder named zipData in the external
 * files folder to make the first-run install fail at a chosen step.
 */
package org.pritatro.bildilcin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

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
import org.pritatro.bildilcin.utils.Decompress;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch and first-run install, and the bottom navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchJobsTest {

    @Test
    public void firstRunInstallsBundledDictionariesLaterRunsGoStraightOn() throws Exception {
        // Online, so the splash finds Wi-Fi connected and the server copy in place.
        Host.prepare(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Host.waitForNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull("the install shows its progress", ShadowDialog.getLatestDialog());
        // Four vocabularies after the first run, and "bal" stored exactly once, so the install
        // adds its words a single time.
        assertEquals(4, MyApplication.realm.where(Vocabulary.class).findAll().size());
        assertEquals(1, MyApplication.realm.where(Word.class).equalTo("title", "bal").findAll().size());
        // Version 2's Migration added the favourites table.
        MyApplication.realm.beginTransaction();
        // The favourite is written before the restart so that the last assertion can show the
        // second run kept this database instead of installing over it.
        FavWord fav = new FavWord();
        fav.setTitle("bal");
        MyApplication.realm.copyToRealm(fav);
        MyApplication.realm.commitTransaction();

        // A later run: the process starts again on the stored database and skips the install.
        MyApplication.realm.close();
        // Without the reset, the first run's progress dialog would still be the latest one and the
        // assertNull below would fail.
        ShadowDialog.reset();
        // The realm was closed just above, so the splash and the queries below rely on onCreate
        // opening it again.
        RuntimeEnvironment.getApplication().onCreate();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next = Host.waitForNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("Back on the main screen does not return to the splash", splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, MyApplication.realm.where(FavWord.class).equalTo("title", "bal").findAll().size());
    }

    /**
     * A failed unpacking or copy shows its message and ends the splash with the app's database
     * open; a file left by an interrupted run is replaced, not copied.
     */
    @Test
    public void firstRunFailuresAreShownAndLeftFilesAreNotCopied() throws Exception {
        Host.prepare(true);
        // zipData is placed in the external files folder, which Host.prepare also linked into the
        // shadowed external storage.
        File zipData = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "zipData");
        // A file where the unpacking folder belongs: writing the database fails.
        assertTrue(zipData.createNewFile());
        // runSplash is used because a failed install ends the splash without starting the main
        // screen, and waitForNextActivity would throw after its 300 idles.
        SplashActivity splash = runSplash();
        assertTrue(splash.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // After the failure the realm stays open and holds no vocabularies, so the app can still
        // use its database although nothing was installed.
        assertFalse(MyApplication.realm.isClosed());
        assertEquals(0, MyApplication.realm.where(Vocabulary.class).findAll().size());

        // A folder where the unpacked database belongs: the copy fails.
        assertTrue(zipData.delete());
        // The inner file keeps default.realm a non-empty directory where the unpacked database
        // file would go.
        assertTrue(new File(zipData, "default.realm/x").mkdirs());
        // Reset so that the toast check below sees this run's message, not the one left by the
        // previous failure.
        ShadowToast.reset();
        splash = runSplash();
        assertTrue(splash.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.realm.isClosed());
        assertEquals(0, MyApplication.realm.where(Vocabulary.class).findAll().size());

        // Half a database, as an interrupted run leaves it.
        assertTrue(new File(zipData, "default.realm/x").delete());
        // default.realm can be removed only after x is gone, because File.delete does not remove a
        // non-empty directory.
        assertTrue(new File(zipData, "default.realm").delete());
        byte[] realm = Files.readAllBytes(Paths.get("src/main/zips-src/default.realm"));
        // Only the first half of the source database is written; for example a 1000-byte file
        // becomes a 500-byte one.
        Files.write(new File(zipData, "default.realm").toPath(), Arrays.copyOf(realm, realm.length / 2));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Reaching the main screen with all four vocabularies shows that the truncated file was
        // replaced by a whole database.
        assertEquals(MainActivity.class.getName(), Host.waitForNextActivity(splash).getComponent().getClassName());
        assertEquals(4, MyApplication.realm.where(Vocabulary.class).findAll().size());
    }

    /** Decompress unpacks into the given folder (the files folder by default); only success opens the main screen. */
    @Test
    public void decompressUnpacksIntoItsFolderAndOpensMainOnlyOnSuccess() throws Exception {
        Host.prepare(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing null for the folder is what makes the getFilesDir check below the right place to
        // look.
        Decompress.unzipFromAssets(activity, "zips/default.zip", null);
        // Decompress reports success by starting MainActivity from the activity it was given.
        assertEquals(MainActivity.class.getName(), Host.waitForNextActivity(activity).getComponent().getClassName());
        assertTrue(new File(activity.getFilesDir(), "default.realm").isFile());

        // A download cut off halfway.
        byte[] zip = Files.readAllBytes(Paths.get("src/main/assets/zips/default.zip"));
        File cut = new File(activity.getCacheDir(), "cut.zip");
        Files.write(cut.toPath(), Arrays.copyOf(zip, zip.length / 2));
        // The cut file unpacks into its own folder under the cache directory, away from the
        // default.realm of the first run.
        Decompress.unzip(cut.getPath(), activity.getCacheDir() + "/out/", activity);
        // There is no started activity to wait for on failure, so twenty idles give the background
        // unpacking time to fail and show its toast.
        for (int i = 0; i < 20; i++) {
            Host.idle();
        }
        // The success intent was already taken by waitForNextActivity, so a null here means the
        // failed run started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /** Runs a splash until it ends or starts the main screen. */
    private static SplashActivity runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each idle sleeps 20 ms and runs 200 ms of looper time; the loop stops early once the
        // splash finishes, and after 100 idles it returns anyway.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Host.idle();
        }
        return splash;
    }

    @Test
    public void bottomTabsShowTheirRootsAndPushedScreensStackOnTop() throws Exception {
        Host.prepare(true);
        MainActivity main = Host.launch(MainActivity.class);
        String[] names = main.getResources().getStringArray(R.array.tab_name);
        TabLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        assertEquals(4, tabs.getTabCount());
        Class<?>[] roots = {FragmentTabSearch.class, FragmentTabFavs.class, FragmentTabHistory.class, FragmentTabSettings.class};
        // Counting down means each select moves to a different tab, and the loop ends on the first
        // tab, whose name the action bar title must then show.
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
        // The dictionaries screen is pushed on top of the settings root and takes over the title.
        main.findViewById(R.id.lugetlerButton).performClick();
        Host.idle();
        assertEquals(FragmentSettingsLugetler.class, Host.current(main).getClass());
        assertEquals(main.getString(R.string.dictionaries), main.getSupportActionBar().getTitle());
        // The first back pops the pushed screen and restores the settings title; the second, with
        // only a root left, finishes the activity.
        main.onBackPressed();
        Host.idle();
        assertEquals(FragmentTabSettings.class, Host.current(main).getClass());
        assertEquals(main.getString(R.string.settings), main.getSupportActionBar().getTitle());
        main.onBackPressed();
        Host.idle();
        assertTrue(main.isFinishing());
    }
}
