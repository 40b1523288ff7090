/*
 * Plays a launch GIF. It then opens MainActivity directly, or, when MyApplication.realm holds no
 * Vocabulary rows, it first installs a bundled database. The Decompress task does the
 * installation. onPreExecute shows a progress dialog and opens a zip asset, and doInBackground
 * extracts the zip into a zipData folder under the external files directory. onPostExecute then
 * closes the shared Realm, copies an extracted default.realm over its file, reopens Realm with a
 * migration, empties the folder and moves on. mHandler and mGoNextRunnable are fields so that
 * onDestroy can cancel a start that is still pending.
 */
package org.pritatro.bildilcin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.model.Migration;
import org.pritatro.bildilcin.model.realms.Vocabulary;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends Activity {
    private static final String TAG = "Decompress";
    /**
     * The id passed to showDialog and dismissDialog, and the one id onCreateDialog builds a dialog
     * for.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;
    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes, read at most per call while extracting.
     */
    private static final int BUFFER_SIZE = 1024 * 1024 * 5;

    @BindView(R.id.gifView)
    GifImageView gifView;
    @BindView(R.id.loaderView)
    FrameLayout loaderView;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds a non-cancelable horizontal progress dialog (0 to 100) and stores it in
        // mProgressDialog for the task's progress updates. Any other id returns null.
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Arxiv fayllar açılır...");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Both fields are created only when the GIF animation completes, so they stay null before
     * that, and onDestroy checks for this.
     */
    Handler mHandler;
    Runnable mGoNextRunnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        try {
            final GifDrawable gifDrawable = new GifDrawable(getResources(), R.raw.launch);
            gifDrawable.setLoopCount(0);
            gifDrawable.start();
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // new Handler() binds to the looper of the thread the callback runs on, and
                    // the next step is posted to it.
                    mHandler = new Handler();
                    gifDrawable.stop();
                    gifDrawable.setVisible(false, false);
                    mGoNextRunnable = new Runnable() {
                        @Override
                        public void run() {
                            RealmResults<Vocabulary> realmResults = MyApplication.realm.where(Vocabulary.class).findAll();
                            if (realmResults.size() == 0) {
                                // Empty database: unpack the bundled one first
                                new Decompress().execute();
                            } else {
                                // finish follows startActivity so Back does not return to the
                                // splash, and the slide animation is set for this transition.
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        }
                    };
                    mHandler.post(mGoNextRunnable);
                }
            });
            gifView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            // If the GIF cannot be loaded, only the stack trace is printed and no animation
            // listener is registered.
            e.printStackTrace();
        }
    }

    /**
     * Joins destination and dir by plain concatenation, so destination must end with a separator.
     * For example, ("/x/zipData/", "db/") gives "/x/zipData/db/". Missing parent folders are
     * created too, and a failure is only logged, so callers carry on.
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
     * Streams src into dst 1 KB at a time, replacing dst's contents. The nested finally blocks
     * close both streams even when a read or write throws.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Builds <external root>/Android/data/<package>/files//zipData/. The trailing separator lets a
     * file name be appended directly, as onPostExecute does with "default.realm".
     */
    private static String getRealmPath(Context context) {
        String realmPath;
        String realmDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        String appPackageName = context.getApplicationContext().getPackageName();
        realmPath = realmDirectory + File.separator + "Android" + File.separator + "data" +
                File.separator + appPackageName + File.separator + "files" + File.separator +
                File.separator + "zipData" + File.separator;
        return realmPath;
    }

    /**
     * Deletes only the direct children of filePath and keeps the folder itself. Delete results are
     * ignored, so a subfolder that is not empty remains, and a path that is not a directory is
     * left alone.
     */
    private void deleteFolder(String filePath) {
        File file = new File(filePath);
        if (file.isDirectory()) {
            String[] list = file.list();
            for (String s : list) {
                File file1 = new File(file, s);
                file1.delete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a posted runnable that has not run yet, so it cannot start an activity after
        // this one is destroyed.
        if (mHandler != null && mGoNextRunnable != null) {
            mHandler.removeCallbacks(mGoNextRunnable);
        }
        Runtime.getRuntime().gc();
    }

    @SuppressLint("StaticFieldLeak")
    private class Decompress extends AsyncTask<String, String, String> {
        InputStream is;
        String destination;

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] must be integer text, as sent by publishProgress here.
            mProgressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
            loaderView.setVisibility(View.VISIBLE);
            // Extracts into app-specific external storage. The folder is created, and emptied of
            // files an interrupted earlier run left, before the zip asset is opened.
            destination = getExternalFilesDir(null) + "/zipData/";
            dirChecker(destination, "");
            deleteFolder(destination);
            try {
                if (destination == null || destination.length() == 0) {
                    destination = getFilesDir().getAbsolutePath();
                }
                is = getAssets().open("zips/default.zip");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            int size;
            // A single buffer is reused for every entry.
            byte[] buffer = new byte[BUFFER_SIZE];
            try {
                ZipInputStream zipInputStream = new ZipInputStream(is);
                ZipEntry zipEntry;
                long totalSizeEntry = 0;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    // Directory entries only create folders. File entries already on disk are
                    // skipped.
                    if (zipEntry.isDirectory()) {
                        dirChecker(destination, zipEntry.getName());
                    } else {
                        // Each entry's name is appended to destination, so its parent folder must
                        // exist, either from an earlier directory entry or from the name being
                        // flat. Otherwise opening the output throws and the catch below ends the
                        // activity.
                        File file = new File(destination + zipEntry.getName());
                        if (!file.exists()) {
                            Log.v(TAG, ("Unzipping " + zipEntry.getName()));
                            totalSizeEntry = 0;
                            FileOutputStream fileOutputStream = new FileOutputStream(destination + zipEntry.getName());

                            while ((size = zipInputStream.read(buffer)) != -1) {
                                // totalSizeEntry starts at 0 for each entry, so the figure is bytes
                                // read so far of the current entry over its size.
                                totalSizeEntry += size;
                                // getSize is negative when the size is unknown. Adding 0xFFFFFFFFL
                                // turns -1 into 4294967294.
                                long totalSize = zipEntry.getSize();
                                if (totalSize < 0) {
                                    totalSize = 0xFFFFFFFFL + totalSize;
                                }
                                // Computed in long before the cast, so large entries do not
                                // overflow. For example, 5,242,880 bytes read of a 10,485,760-byte
                                // entry gives 5242880 * 100 / 10485760 = 50.
                                publishProgress("" + (int) ((totalSizeEntry * 100) / totalSize));
                                fileOutputStream.write(buffer, 0, size);
                            }
                            // Ends the current entry before getNextEntry moves to the next one,
                            // then flushes and closes the file.
                            zipInputStream.closeEntry();
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    }
                }
                // Both the zip stream and the asset stream are closed only after every entry has
                // been read.
                zipInputStream.close();
                is.close();
            } catch (final Exception e) {
                // Any failure shows the exception message, on the UI thread, and ends the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SplashActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
                finish();
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A failed unpacking has already ended the activity: nothing is copied.
            if (isFinishing()) {
                return;
            }
            mProgressDialog.setProgress(0);
            mProgressDialog.setMessage("Baza yaradılır...");
            // The shared instance is closed before its file is overwritten. MyApplication.realm is
            // replaced by a fresh default instance afterwards, and on failure as well.
            MyApplication.realm.close();
            String dbRealmPath = MyApplication.realm.getPath();
            try {
                // Called from the UI thread, so onProgressUpdate runs later on that thread and
                // sets the bar to 100.
                publishProgress("100");
                copy(new File(getRealmPath(SplashActivity.this) + "default.realm"), new File(dbRealmPath));
                // The new default configuration declares schema version 2 with Migration, and
                // later getDefaultInstance calls use it.
                RealmConfiguration config = new RealmConfiguration.Builder().schemaVersion(2)
                        .migration(new Migration()).build();
                Realm.setDefaultConfiguration(config);
                MyApplication.realm = Realm.getDefaultInstance();
                // The extracted files are no longer needed once default.realm has been copied.
                deleteFolder(destination);

                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
                // The GIF drawable is released before finishing, and the dialog is dismissed after
                // the transition is set.
                gifView.setImageDrawable(null);
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            } catch (IOException e) {
                e.printStackTrace();
                // The app's Realm is opened again, and the failure is shown and ends the activity.
                MyApplication.realm = Realm.getDefaultInstance();
                Toast.makeText(SplashActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
