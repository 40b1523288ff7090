/*
 * Drives the dictionaries management page, the error report form and the two push services against
 * the server data that Host.prepare copies into the folder named by the firebase.stub.dir
 * property. The helpers open the page with openManagement, find rows with row, and read or rewrite
 * the server's database.json and storage zips through server and serverDatabase. The app sees
 * those files on its next load or refresh. Installs, updates and deletes end with the app starting
 * an activity, and Host.waitForNextActivity waits for that start before the Realm is checked. Only
 * pushServicesAreDeclaredAndRun skips Host.prepare.
 */
package org.pritatro.bildilcin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.activity.SingleDictActivity;
import org.pritatro.bildilcin.fragments.settings_fragments.FragmentLugetlerEmeliyatlar;
import org.pritatro.bildilcin.fragments.singles.FragmentReport;
import org.pritatro.bildilcin.fragments.singles.FragmentSingleTitle;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.Word;
import org.pritatro.bildilcin.services.MyFirebaseInstanceIDService;
import org.pritatro.bildilcin.services.MyFirebaseMessagingService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Dictionary management against the online catalogue, the error report and the push services,
 * then the rules they rest on: row flags, version comparison, download errors and the
 * unpacking's entry-path check. The server is Host's private copy of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OnlineJobsTest {

    @Test
    public void downloadInstallsNewDictionary() throws Exception {
        Host.prepare(true);
        MainActivity main = Host.launch(MainActivity.class);
        // The list holds the installed header, then the installed rows, then a ready-to-install
        // header and the catalogue's dictionary that is not yet installed.
        RecyclerView list = openManagement(main);
        List<String> rows = Host.texts(list);
        assertEquals(main.getString(R.string.installed), rows.get(0));
        assertTrue(rows.contains(Host.vocabulary(4).getTitle_ru()));
        // With null, row returns the last row, which holds the catalogue entry with id 5 on the
        // server.
        View ready = row(list, null);
        assertTrue(Host.texts(list).contains(main.getString(R.string.readyToInstall)));
        // The expected title is read from the server's database.json, so the test follows whatever
        // vocabularies/5 holds there.
        assertEquals(serverDatabase().getAsJsonObject("vocabularies").getAsJsonObject("5").get("title_ru").getAsString(),
                text(ready, R.id.dictionaryTitle));
        ready.findViewById(R.id.dictionariesInfoButton).performClick();
        // getNextStartedActivity takes the info intent off the queue, so the later wait sees the
        // restart rather than this.
        assertEquals(SingleDictActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A Wi-Fi-only phone has no mobile network.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With the mobile entry removed, only Wi-Fi is known to the manager, and the download
        // still goes ahead.
        ready.findViewById(R.id.dictionariesDownload).performClick();
        // The intent the app starts after the install is used to rebuild MainActivity, as the
        // app's own restart would.
        Intent restart = Host.waitForNextActivity(main);
        // The new vocabulary is stored with the server's version string "1".
        assertEquals("1", Host.vocabulary(5).getVersion());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The language switch is pressed twice before the search lists the new dictionary's entry
        // for "spill".
        for (int i = 0; i < 2; i++) {
            again.findViewById(R.id.searchLangChange).performClick();
            Host.idle();
        }
        ((EditText) again.findViewById(R.id.searchEditText)).setText("spill");
        Host.idle();
        assertEquals("[spill the beans]", Host.texts(again.findViewById(R.id.startRecycler)).toString());
    }

    /** Update shows only on the installed row whose online version is newer, delete only on removable rows. */
    @Test
    public void rowFlagsAndUpdateReplacesInstalledVersion() throws Exception {
        Host.prepare(true);
        MainActivity main = Host.launch(MainActivity.class);
        RecyclerView list = openManagement(main);
        // Ids 1 to 4 are the installed vocabularies; only id 2 shows update and delete.
        for (int id = 1; id <= 4; id++) {
            View row = row(list, Host.vocabulary(id).getTitle_ru());
            // For ids 1, 3 and 4 both buttons stay hidden, and no installed row offers download.
            assertEquals(id == 2, row.findViewById(R.id.dictionariesUpdate).isShown());
            assertEquals(id == 2, row.findViewById(R.id.dictionariesDelete).isShown());
            assertFalse(row.findViewById(R.id.dictionariesDownload).isShown());
        }
        View ready = row(list, null);
        assertTrue(ready.findViewById(R.id.dictionariesDownload).isShown());
        assertFalse(ready.findViewById(R.id.dictionariesUpdate).isShown());
        assertFalse(ready.findViewById(R.id.dictionariesDelete).isShown());
        row(list, Host.vocabulary(2).getTitle_ru()).findViewById(R.id.dictionariesUpdate).performClick();
        Host.waitForNextActivity(main);
        // The local version now matches the server's "2", and "bulud" is found once, so the update
        // replaced the words rather than adding a second copy.
        assertEquals("2", Host.vocabulary(2).getVersion());
        assertEquals(1, MyApplication.realm.where(Word.class).equalTo("title", "bulud").findAll().size());
    }

    /**
     * The versions compare as numbers, part by part: "10" and "9.0.1" are newer than "9", "9.0" and
     * "8.5" are not; a swipe reloads, and so does a change of the online catalogue, once.
     */
    @Test
    public void updateOnlyForNumericallyNewerVersion() throws Exception {
        Host.prepare(true);
        MainActivity main = Host.launch(MainActivity.class);
        MyApplication.realm.beginTransaction();
        // Realm objects can be changed only inside a transaction, hence the begin and commit
        // around setVersion.
        Host.vocabulary(2).setVersion("9");
        MyApplication.realm.commitTransaction();
        RecyclerView list = openManagement(main);
        // Against the local "9": "10" is newer as a number although it sorts before "9" as a
        // string, "9.0" is not newer, "8.5" is older, and "9.0.1" is newer at its third part.
        for (String online : new String[]{"10", "9.0", "8.5", "9.0.1"}) {
            JsonObject db = serverDatabase();
            db.getAsJsonObject("vocabularies").getAsJsonObject("2").addProperty("version", online);
            // Each version is written into database.json, and onRefresh, the swipe's callback,
            // reloads the list from that file.
            Files.write(server("database.json"), db.toString().getBytes(StandardCharsets.UTF_8));
            management(main).onRefresh();
            Host.idle();
            // The version is the assertion message, so a failure names the comparison that went
            // wrong.
            assertEquals(online, online.equals("10") || online.equals("9.0.1"),
                    row(list, Host.vocabulary(2).getTitle_ru()).findViewById(R.id.dictionariesUpdate).isShown());
        }
        // Writing through FirebaseDatabase changes the catalogue while the page is open; seven
        // rows, the header and rows counted once, show the list reloaded without adding rows
        // twice.
        FirebaseDatabase.getInstance().getReference().child("vocabularies/5/version").setValue("2");
        Host.idle();
        assertEquals("installed header, 4 installed, ready header, 1 ready", 7, list.getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesDictionaryOnlyAfterConfirm() throws Exception {
        Host.prepare(true);
        MainActivity main = Host.launch(MainActivity.class);
        RecyclerView list = openManagement(main);
        View delete = row(list, Host.vocabulary(2).getTitle_ru()).findViewById(R.id.dictionariesDelete);
        delete.performClick();
        // Delete first asks for confirmation and changes nothing yet.
        assertTrue(dialogTexts().contains(main.getString(R.string.dict_remove_alert)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button vocabulary 2 is still in the realm.
        Host.idle();
        assertEquals(2, Host.vocabulary(2).getId());
        // The same delete button is pressed again, as cancelling did not rebuild the row.
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the vocabulary and then starts an activity, after which three
        // vocabularies remain.
        Host.waitForNextActivity(main);
        assertNull(Host.vocabulary(2));
        assertEquals(3, MyApplication.realm.where(Vocabulary.class).findAll().size());
    }

    /** Offline, download and update only alert; a file missing on the server ends in its message. */
    @Test
    public void downloadWhileOfflineOrWithFileMissing() throws Exception {
        Host.prepare(true);
        MainActivity main = Host.launch(MainActivity.class);
        RecyclerView list = openManagement(main);
        // setOnline(false) marks both mobile and Wi-Fi disconnected, so download and update both
        // meet the check.
        Host.setOnline(false);
        row(list, null).findViewById(R.id.dictionariesDownload).performClick();
        // The dialog holds only the no-connection message and its OK button.
        assertEquals("[" + main.getString(R.string.noConnection) + ", " + main.getString(R.string.OK) + "]", dialogTexts().toString());
        ShadowDialog.getLatestDialog().dismiss();
        row(list, Host.vocabulary(2).getTitle_ru()).findViewById(R.id.dictionariesUpdate).performClick();
        assertTrue(dialogTexts().contains(main.getString(R.string.noConnection)));
        // A null progress dialog shows that the offline update never began a download.
        assertNull(main.mProgressDialog);
        Host.setOnline(true);
        // Removing the idioms zip from the server's storage makes the download fail with a message
        // naming that file.
        Files.delete(server("storage/en_idioms-android.zip"));
        row(list, null).findViewById(R.id.dictionariesDownload).performClick();
        Host.idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("en_idioms-android.zip"));
        assertFalse("the progress closes", main.mProgressDialog.isShowing());
        assertNull(Host.vocabulary(5));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The failed download left the installed vocabulary 2 at version "1".
        assertEquals("1", Host.vocabulary(2).getVersion());

        // A download cut off halfway: nothing is installed and the progress closes.
        byte[] zip = Files.readAllBytes(server("storage/az_orfoqrafiya-android.zip"));
        // The first half of another valid zip goes under the idioms name; a 2000-byte zip, for
        // example, becomes a 1000-byte file that fails partway through unpacking.
        Files.write(server("storage/en_idioms-android.zip"), Arrays.copyOf(zip, zip.length / 2));
        ShadowToast.reset();
        // Toasts were reset just above, so shownToastCount counts only this attempt.
        row(list, null).findViewById(R.id.dictionariesDownload).performClick();
        for (int i = 0; i < 10; i++) {
            Host.idle();
        }
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertFalse("the progress closes", main.mProgressDialog.isShowing());
        assertNull(Host.vocabulary(5));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A zip entry named "../x" is not written outside the unpacking folder; the rest installs. */
    @Test
    public void unzipSkipsEntriesOutsideItsFolder() throws Exception {
        Host.prepare(true);
        // The server's idioms zip is rebuilt with a first entry named "../outside.txt" and a
        // second entry holding the real idioms database.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(server("storage/en_idioms-android.zip").toFile()))) {
            zip.putNextEntry(new ZipEntry("../outside.txt"));
            zip.write("x".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("en_idioms.realm"));
            zip.write(Files.readAllBytes(server("storage-src/en_idioms.realm")));
        }
        MainActivity main = Host.launch(MainActivity.class);
        row(openManagement(main), null).findViewById(R.id.dictionariesDownload).performClick();
        Host.waitForNextActivity(main);
        assertEquals(5, Host.vocabulary(5).getId());
        // Vocabulary 5 installs from the second entry, while no outside.txt appears in the
        // external files folder.
        assertFalse(new File(main.getExternalFilesDir(null), "outside.txt").exists());
    }

    @Test
    public void reportIsStoredOnlineAndGoesBack() throws Exception {
        Host.prepare(true);
        MainActivity main = Host.launch(MainActivity.class);
        FragmentSingleTitle card = openCard(main, "alma");
        // The clipboard text becomes the report's error text; with nothing copied the report
        // action only alerts.
        card.clipboard.setPrimaryClip(ClipData.newPlainText(null, "meyvə növü"));
        shadowOf(main).clickMenuItem(R.id.actionReport);
        Host.idle();
        View form = Host.current(main).getView();
        // The form is filled from the card: vocabulary 1's title, the word and the copied text,
        // compared as one joined string.
        assertEquals("[" + Host.vocabulary(1).getTitle_ru() + ", alma, meyvə növü]", "[" + text(form, R.id.reportDictionary)
                + ", " + text(form, R.id.reportWord) + ", " + text(form, R.id.reportError) + "]");
        ((EditText) form.findViewById(R.id.reportComment)).setText("yazı səhvi");
        form.findViewById(R.id.sendButton).performClick();
        // The thanks dialog shows right after sending; after the idle the form has been popped
        // back to the card.
        assertTrue(dialogTexts().contains(main.getString(R.string.thanksReport)));
        Host.idle();
        assertTrue(Host.current(main) instanceof FragmentSingleTitle);
        JsonObject reports = serverDatabase().getAsJsonObject("reports");
        // database.json holds exactly one report; its key is not fixed, so the first entry's value
        // is read.
        assertEquals(1, reports.size());
        JsonObject report = reports.entrySet().iterator().next().getValue().getAsJsonObject();
        // The stored JSON is compared as a whole string, so field order and the number type of
        // vocId both matter.
        assertEquals("{\"word\":\"alma\",\"votTitle\":\"" + Host.vocabulary(1).getTitle_ru() + "\",\"vocId\":1,\"selectedText\":\"meyvə növü\",\"comment\":\"yazı səhvi\"}",
                report.toString());
    }

    /** With nothing copied the report action only alerts; Cancel leaves the form without sending. */
    @Test
    public void reportNeedsSelectedTextAndCancelSendsNothing() throws Exception {
        Host.prepare(true);
        MainActivity main = Host.launch(MainActivity.class);
        FragmentSingleTitle card = openCard(main, "alma");
        shadowOf(main).clickMenuItem(R.id.actionReport);
        Host.idle();
        // Without copied text the action shows the empty-selection alert and the card stays on
        // screen.
        assertTrue(dialogTexts().contains(main.getString(R.string.emptySelect)));
        assertTrue(Host.current(main) instanceof FragmentSingleTitle);
        card.clipboard.setPrimaryClip(ClipData.newPlainText(null, "meyvə"));
        shadowOf(main).clickMenuItem(R.id.actionReport);
        Host.idle();
        assertTrue(Host.current(main) instanceof FragmentReport);
        Host.current(main).getView().findViewById(R.id.cancelButton).performClick();
        Host.idle();
        assertTrue(Host.current(main) instanceof FragmentSingleTitle);
        // Cancel left database.json without any "reports" key.
        assertNull(serverDatabase().get("reports"));
    }

    @Test
    public void pushServicesAreDeclaredAndRun() {
        Application app = RuntimeEnvironment.getApplication();
        // Each action is resolved within the app's own package, so the match comes from the app's
        // declared services.
        ResolveInfo token = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName()), 0);
        ResolveInfo message = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(MyFirebaseInstanceIDService.class.getName(), token.serviceInfo.name);
        assertEquals(MyFirebaseMessagingService.class.getName(), message.serviceInfo.name);
        // Starting the token service logs once under the tag "Refreshed token: " with a non-empty
        // message.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Refreshed token: ");
        assertEquals(1, logs.size());
        assertFalse(logs.get(0).msg.isEmpty());
        // A message carrying only a "body" extra leads to no notification and no started activity.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("body", "salam")).create().startCommand(0, 2);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Settings tab, the dictionaries button, then the management page; returns its list. */
    private static RecyclerView openManagement(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.bottom_tab_layout)).getTabAt(3).select();
        // The fourth tab is the settings tab, where the dictionaries button lives.
        Host.idle();
        main.findViewById(R.id.lugetlerButton).performClick();
        Host.idle();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The management list is on the view pager's second page, index 1.
        Host.idle();
        return main.findViewById(R.id.dictRecycler);
    }

    private static FragmentLugetlerEmeliyatlar management(MainActivity main) {
        // The management page is a child fragment of the dictionaries screen in the content frame,
        // found by its type.
        for (Fragment f : Host.current(main).getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentLugetlerEmeliyatlar) return (FragmentLugetlerEmeliyatlar) f;
        }
        throw new AssertionError("no management page");
    }

    /** The list's row showing title (null: its last row, the catalogue's new dictionary), scrolled into view. */
    private static View row(RecyclerView list, String title) {
        // With null the loop starts at the last position and checks only that row; otherwise it
        // walks from position 0 until a title matches.
        for (int i = title == null ? list.getAdapter().getItemCount() - 1 : 0; i < list.getAdapter().getItemCount(); i++) {
            // A row that is not laid out has no view holder; scrolling to it and idling lays it
            // out before itemView is read.
            if (list.findViewHolderForAdapterPosition(i) == null) {
                list.scrollToPosition(i);
                Host.idle();
            }
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Header rows have no dictionaryTitle view, so the null check skips them.
            if (title == null || row.findViewById(R.id.dictionaryTitle) != null && title.equals(text(row, R.id.dictionaryTitle))) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** Types the word into the search box and presses the keyboard's search key. */
    private static FragmentSingleTitle openCard(MainActivity main, String word) {
        EditText search = main.findViewById(R.id.searchEditText);
        search.setText(word);
        Host.idle();
        // Sending the search action to the box, as the keyboard's key does, opens the word's card.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idle();
        return (FragmentSingleTitle) Host.current(main);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        // The dialog's texts are read from its window's decor view, which holds both the message
        // and the buttons.
        return Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static Path server(String name) {
        // Paths are resolved against the server copy that Host.prepare recorded in the system
        // property.
        return Paths.get(System.getProperty("firebase.stub.dir"), name);
    }

    private static JsonObject serverDatabase() throws Exception {
        // The file is parsed again on each call, so the result includes writes the app made since
        // the last call.
        return JsonParser.parseString(new String(Files.readAllBytes(server("database.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
