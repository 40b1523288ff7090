/*
 * Extracts a zip archive, opened from the app's assets or from a file path, into a destination
 * folder on a background AsyncTask. Entries that would resolve outside the destination are
 * skipped, and so are files that already exist. After extraction it points the default Realm
 * configuration at default.realm in a zipData folder on external storage and opens and closes it
 * once. On success the UI-thread callback starts MainActivity with a slide transition; on failure
 * it shows the error text in a toast. The context must be an Activity, because it is cast for the
 * transition.
 */
package org.pritatro.bildilcin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;

public class Decompress {
    private static final int BUFFER_SIZE = 10240;
    private static final String TAG = "Decompress";

    /**
     * A null or empty location defaults to the internal files folder with a trailing separator.
     * Entry names are appended straight to the destination, so a caller's location needs its own
     * trailing separator; for example "/files/" + "a/b.txt".
     */
    public static void unzipFromAssets(Context cont , String zipFile, String location) {
        try {
            if (location == null || location.length() == 0) {
                location = cont.getFilesDir().getAbsolutePath() + File.separator;
            }

            // An IOException here, for example when no asset has that name, is only printed. No
            // extraction runs and MainActivity is not started.
            InputStream stream = cont.getAssets().open(zipFile);

            unzip(stream, location, cont);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void unzip(String zipFile, String location , Context cont) {

        try {
            // A missing file is only printed, and nothing else happens.
            unzip(new FileInputStream(zipFile), location , cont);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    private static void unzip(InputStream stream, final String destination, final Context context) {

        // Creates the destination folder before the task starts so entries can be written under
        // it; a failure is only logged.
        dirChecker(destination, "");

        // execute() returns at once, so the public callers return before extraction finishes. The
        // stream is read on the background thread.
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {

                byte[] buffer = new byte[BUFFER_SIZE];
                try {
                    ZipInputStream zin = new ZipInputStream(stream);
                    ZipEntry ze = null;
                    while ((ze = zin.getNextEntry()) != null) {

                        // Rejects names such as "../x" that canonicalize outside the destination.
                        // The entry's data is skipped.
                        if (!isWithinDestination(destination, ze.getName())) {
                            Log.w(TAG, "Skipping entry outside destination " + ze.getName());
                            zin.closeEntry();
                            continue;
                        }

                        if (ze.isDirectory()) {
                            dirChecker(destination, ze.getName());
                        } else {
                            // If a file entry's parent folder was not made by an earlier directory
                            // entry, FileOutputStream throws, and the catch below ends the whole
                            // extraction.
                            File extract =new File(destination + ze.getName());
                            // An existing file keeps its contents; the entry's bytes are skipped
                            // by the next getNextEntry call.
                            if (extract.exists()) {
                                // do not overwrite existing file
                            }
                            else {
                                Log.v(TAG, "Unzipping " + ze.getName());
                                FileOutputStream fout = new FileOutputStream(destination + ze.getName());
                                // Copies in chunks of up to BUFFER_SIZE. A 25,000-byte entry is
                                // read as 10240, 10240 and 4520 bytes, then read returns -1.
                                for (int c = zin.read(buffer); c != -1; c = zin.read(buffer)) {
                                    fout.write(buffer, 0, c);
                                }
                                zin.closeEntry();
                                fout.close();
                            }
                        }

                    }
                    // Runs only after every entry has been handled. setDefaultConfiguration makes
                    // later default Realm instances use this file, and the open and close creates
                    // the file if it is absent.
                    RealmConfiguration config = new RealmConfiguration.Builder()
                            .directory(new File(getRealmPath(context)))
                            .name("default.realm").build();
                    Realm.setDefaultConfiguration(config);
                    Realm.getInstance(config).close();
                    zin.close();
                } catch (Exception e) {
                    // Any failure stops extraction and skips the Realm setup; its message goes to
                    // onPostExecute, which then does not start MainActivity.
                    Log.e(TAG, "unzip", e);
                    return String.valueOf(e.getMessage());
                }

                // A null result tells onPostExecute that extraction succeeded.
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // Runs on the UI thread after doInBackground; a failed extraction is shown instead.
                if (s != null) {
                    Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only when doInBackground returned null.
                context.startActivity(new Intent(context, MainActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }.execute();
    }

    /**
     * Appending "_" and taking the parent gives the canonical destination folder whether or not it
     * ends with a separator. For "/data/files/" this gives "/data/files"; the name "../x" then
     * resolves to "/data/x", which fails the prefix test. The added separator stops a sibling such
     * as "/data/filesX" from matching. A null parent means the destination is a root, and every
     * entry is refused. An IOException from canonicalization ends the extraction.
     */
    private static boolean isWithinDestination(String destination, String name) throws IOException {
        File base = new File(destination + "_").getCanonicalFile().getParentFile();
        if (base == null) {
            return false;
        }
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        String targetPath = new File(destination + name).getCanonicalPath();
        return targetPath.startsWith(basePath);
    }

    /**
     * mkdirs also creates missing parent folders. If the path exists as a regular file it fails,
     * and that is only logged.
     */
    private static void dirChecker(String destination, String dir) {
        File f = new File(destination + dir);

        if (!f.isDirectory()) {
            boolean success = f.mkdirs();
            if (!success) {
                Log.w(TAG, "Failed to create folder " + f.getName());
            }
        }
    }

    /**
     * Builds external-storage/Android/data/<package>/files/zipData/. File collapses the doubled
     * separator before zipData when it normalizes the path.
     */
    private static String getRealmPath(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String appsFolder = context.getApplicationContext().getPackageName();
        String realm_path = root + File.separator + "Android" + File.separator + "data"
                + File.separator + appsFolder + File.separator + "files"
                + File.separator + File.separator + "zipData" + File.separator;
        return realm_path;
    }
}
