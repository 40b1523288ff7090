/*
 * Lists dictionaries as rows under a titled header, with buttons to view, download, update or
 * remove each one. Download and update fetch "<filename>-android.zip" from Firebase Storage into a
 * temp file and read it into memory. An AsyncTask then extracts the entries into the external
 * zipData folder, opens the extracted Realm file and copies its Vocabulary objects into
 * MyApplication.realm. Removal deletes the matching Vocabulary rows in an asynchronous
 * transaction. Both paths drive MainActivity's dialog 0 and mProgressDialog and end by restarting
 * MainActivity. The extraction phases share the destination, stream and configuration fields, so
 * onPreExecute must set them before doInBackground reads them.
 */
package org.pritatro.bildilcin.adapter.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.activity.SingleDictActivity;
import org.pritatro.bildilcin.configs.SaveFirebaseData;
import org.pritatro.bildilcin.fragments.settings_fragments.FragmentLugetlerEmeliyatlar;
import org.pritatro.bildilcin.model.Migration;
import org.pritatro.bildilcin.model.dicts.ModelDicts;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.utils.LocaleHelper;

public class HeaderRecyclerViewSection extends StatelessSection {

    private final static String TAG = HeaderRecyclerViewSection.class.getSimpleName();

    /**
     * Realm configuration for the extracted file. It is built at the end of doInBackground and
     * opened in onPostExecute.
     */
    private RealmConfiguration configuration;
    /**
     * Stream over the downloaded zip bytes. It is created in onPreExecute and wrapped by the
     * ZipInputStream in doInBackground.
     */
    private InputStream stream;
    /**
     * Folder the archive is extracted into. It is set in onPreExecute, used by every entry check
     * and write, and emptied of files again after the import.
     */
    private String destination;

    /**
     * Assigned only after a first-time download (type 1), to store the id order.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private List<ModelDicts> list;
    private Context context;
    private String title;
    private SaveFirebaseData saveFirebaseData;
    private MainActivity mainActivity;
    private final long ONE_GIGABYTE = 1024 * 1024 * 1024; //1 GB
    /**
     * Read buffer for extraction, allocated once per unzipFile call. Each read copies up to
     * 5242880 bytes into the current output file.
     */
    private static final int BUFFER_SIZE = 5 * 1024 * 1024; //5 MB

    /**
     * Preference key holding the JSON array of Vocabulary ids, in display order, inside
     * PREFERENCE_FILE.
     */
    private String LIST_OF_SORTED_DATA_ID = "json_list_sorted_data_id";
    private String PREFERENCE_FILE = "preference_file";

    public HeaderRecyclerViewSection(String title, Context context, List<ModelDicts> list, SaveFirebaseData saveFirebaseData, MainActivity mainActivity, FragmentLugetlerEmeliyatlar emeliyatlar) {
        // The header is inflated from item_state_title and each row from item_dictionaries. The
        // sectioned adapter passes these views to getHeaderViewHolder and getItemViewHolder.
        super(R.layout.item_state_title,
              R.layout.item_dictionaries);

        this.title = title;
        this.list = list;
        this.context = context;
        this.saveFirebaseData = saveFirebaseData;
        this.mainActivity = mainActivity;
    }

    @Override
    public int getContentItemsTotal() {
        // One row per dictionary in list.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // position counts rows within this section, not the whole RecyclerView, so it indexes list
        // directly.
        final ModelDicts dicts = list.get(position);
        // Local dictionaries never show the download button. Update shows only when a filename is
        // set and getNeedToUpdate() is 1. Delete shows only when getRemoveable() is 1.
        switch (dicts.getDictType()) {
            case "local":
            {
                if (!dicts.getFilename().equals("")) {

                    if (dicts.getNeedToUpdate() == 1) {
                        itemHolder.dictionariesUpdate.setVisibility(View.VISIBLE);
                        itemHolder.dictionariesDownload.setVisibility(View.INVISIBLE);
                        itemHolder.dictionarySize.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.dictionariesUpdate.setVisibility(View.INVISIBLE);
                        itemHolder.dictionariesDownload.setVisibility(View.INVISIBLE);
                        itemHolder.dictionarySize.setVisibility(View.VISIBLE);
                    }
                } else {
                    itemHolder.dictionariesDownload.setVisibility(View.INVISIBLE);
                    itemHolder.dictionariesUpdate.setVisibility(View.INVISIBLE);
                    itemHolder.dictionarySize.setVisibility(View.VISIBLE);
                }

                if (dicts.getRemoveable() == 1) {
                    itemHolder.dictionariesDelete.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.dictionariesDelete.setVisibility(View.GONE);
                }

                break;
            }

            // Firebase dictionaries show their size, hide update and remove delete from the
            // layout.
            case "firebase": {

                itemHolder.dictionarySize.setVisibility(View.VISIBLE);
                itemHolder.dictionariesDelete.setVisibility(View.GONE);
                itemHolder.dictionariesUpdate.setVisibility(View.GONE);
                break;
            }
        }

        // The title follows the app locale. Any language other than en or ru, az included, uses
        // the Azerbaijani title.
        switch (LocaleHelper.getLanguage(context)) {

            case "az": {
                itemHolder.dictionaryTitle.setText(dicts.getTitle_az());
                break;
            }
            case "en": {
                itemHolder.dictionaryTitle.setText(dicts.getTitle_en());
                break;
            }
            case "ru": {
                itemHolder.dictionaryTitle.setText(dicts.getTitle_ru());
                break;
            }

            default: {
                itemHolder.dictionaryTitle.setText(dicts.getTitle_az());
                break;
            }
        }

        // Example: a filesize of 1536 bytes shows as 1.5 Kb.
        itemHolder.dictionarySize.setText(getFileSize(dicts.getFilesize_bytes_android()));

        itemHolder.dictionariesInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen model is passed to saveData before SingleDictActivity starts.
                saveFirebaseData.saveData(dicts);
                getContext().startActivity(new Intent(getContext(), SingleDictActivity.class));
            }
        });

        itemHolder.dictionariesDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialog 0 must be up before downloadFB, because the download and the extraction
                // write to mProgressDialog and dismiss dialog 0 when they finish or fail. Type 1
                // marks a first install, which also rewrites the display order.
                if (isInternetOn()) {

                    mainActivity.showDialog(0);
                    downloadFB(dicts, 1);
                } else {

                    new AlertDialog.Builder(mainActivity)
                            .setMessage(mainActivity.getString(R.string.noConnection))
                            .setPositiveButton(mainActivity.getString(R.string.OK), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            }
        });

        itemHolder.dictionariesUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isInternetOn()) {
                    mainActivity.showDialog(0);
                    // Type 2 installs the same archive again but keeps the stored display order
                    // and id list.
                    downloadFB(dicts, 2);
                } else {
                    new AlertDialog.Builder(mainActivity)
                            .setMessage(mainActivity.getString(R.string.noConnection))
                            .setPositiveButton(mainActivity.getString(R.string.OK), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            }
        });

        itemHolder.dictionariesDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removal runs only after the user confirms. deleteFB shows dialog 0 itself.
                new AlertDialog.Builder(mainActivity)
                        .setMessage(mainActivity.getString(R.string.dict_remove_alert))
                        .setPositiveButton(mainActivity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteFB(dicts);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).headerTitle.setText(title);
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Extracts zipBytes off the UI thread, then on the UI thread imports the Realm file named
     * fileName. Type 1 also renumbers display order and saves the id list. The anonymous AsyncTask
     * holds a reference to this section, which is what the lint suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    private void unzipFile ( final byte[] zipBytes, final String fileName, final int type) {

        new AsyncTask<String, String, String>() {
            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                // values[0] is a whole-number percent string sent by publishProgress.
                mainActivity.mProgressDialog.setProgress(Integer.parseInt(values[0]));
            }

            protected void onPreExecute() {
                super.onPreExecute();

                // The folder is created, and emptied of files an interrupted or failed earlier
                // extraction left, before any entry is written into it.
                destination = getContext().getExternalFilesDir(null) + "/zipData/";
                dirChecker(destination, "");
                deleteFolder(destination);

                if (destination == null || destination.length() == 0) {
                    destination = getContext().getFilesDir().getAbsolutePath();
                }

                // Created on the UI thread and consumed by doInBackground.
                stream = new ByteArrayInputStream(zipBytes);
            }

            protected String doInBackground(String... params) {

                byte[] buffer = new byte[BUFFER_SIZE];
                try {

                    ZipInputStream inputStream = new ZipInputStream(stream);
                    ZipEntry zipEntry = null;

                    long unzippedBytes = 0;

                    while ((zipEntry = inputStream.getNextEntry()) != null) {
                        // Entries whose resolved path leaves destination, such as ../x, are logged
                        // and skipped. Their data is passed over by the next getNextEntry call.
                        if (!isInsideFolder(destination, zipEntry.getName())) {
                            Log.w(TAG, "Skipping entry outside of " + destination + ": " + zipEntry.getName());
                            continue;
                        }
                        /**
                         * Directory controller
                         */
                        if (zipEntry.isDirectory()) {
                            dirChecker(destination, zipEntry.getName());
                        }
                        /**
                         * Unzipping files in created directories
                         */
                        else {

                            // A file that already exists is kept, and its entry's data is skipped.
                            if (!new File(destination + zipEntry.getName()).exists()) {
                                Log.v(TAG, "Unzipping " + zipEntry.getName());
                                // The counter restarts for each file, so the progress bar shows
                                // each file's own percentage.
                                unzippedBytes = 0;
                                FileOutputStream fileOutputStream = new FileOutputStream(destination + zipEntry.getName());
                                int count;
                                while ((count = inputStream.read(buffer)) != -1) {
                                    unzippedBytes += count;
                                    // getSize is -1 when the entry header gives no size. Adding
                                    // 4294967295 turns that into 4294967294, so the total is never
                                    // negative.
                                    long totalLength = zipEntry.getSize() < 0 ? 4294967295L + zipEntry.getSize() : zipEntry.getSize();
                                    // Example: 2621440 of 10485760 bytes read gives 25.
                                    int percent = (int) (unzippedBytes * 100 / totalLength);
                                    publishProgress(percent + "");
                                    fileOutputStream.write(buffer, 0, count);
                                }
                                inputStream.closeEntry();
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            }
                        }

                    }

                     // Built only after every entry is processed. It names the extracted file
                     // fileName in getRealmPath's folder, at schema version 1, with Migration
                     // applied to files at another version.
                     configuration = new RealmConfiguration.Builder()
                            .schemaVersion(1)
                            .directory(new File(getRealmPath(getContext()))) // context is a valid android Context.
                            .name(fileName) // file you wnat to give a name.
                            .migration(new Migration())
                            .build();

                    inputStream.close();
                } catch (Exception e) {
                    // The message goes to onPostExecute, which then imports nothing.
                    Log.e(TAG, "unzip", e);
                    return String.valueOf(e.getMessage());
                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s != null) {
                    // Extraction failed: its message is shown and the progress closes.
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    mainActivity.dismissDialog(0);
                    return;
                }
                mainActivity.mProgressDialog.setProgress(0);
                publishProgress("100");

                // Opens the extracted file as a separate Realm. Its results are copied into
                // MyApplication.realm before close, because closing invalidates them.
                Realm realm = Realm.getInstance(configuration);
                RealmResults<Vocabulary> vocabularies = realm.where(Vocabulary.class).findAll();

                MyApplication.realm.beginTransaction();
                // Copies every Vocabulary from the extracted file into the app Realm in one
                // transaction.
                MyApplication.realm.insertOrUpdate(vocabularies);
                MyApplication.realm.commitTransaction();
                // refresh makes the committed rows visible to this thread's queries at once.
                MyApplication.realm.refresh();

                realm.close();

                // Only a first download (type 1) renumbers. An update keeps the stored order.
                if(type == 1) {

                    mSharedPreferences = mainActivity.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);

                    RealmResults<Vocabulary> results = MyApplication.realm.where(Vocabulary.class).findAll();

                    List<Integer> ids = new ArrayList<>();

                    // Every Vocabulary in the app Realm, not only the new ones, gets display_order
                    // equal to its index in this query. For example, the third result gets 2.
                    for(int i=0; i< results.size(); i++){
                        Vocabulary dt = results.get(i);
                        ids.add(dt.getId());

                        // Each call queues its own asynchronous transaction, so these writes can
                        // finish after this method returns.
                        changeOrderBy(dt.getId(),i);
                    }

                    // The ids are saved as a JSON array such as [4,7,9].
                    String json = new Gson().toJson(ids);

                    mEditor = mSharedPreferences.edit();
                    mEditor.putString(LIST_OF_SORTED_DATA_ID, json);
                    mEditor.apply();
                }

                // The extracted files are removed once their data is in the app Realm.
                deleteFolder(destination);
                Toast.makeText(context, R.string.dict_installed, Toast.LENGTH_SHORT).show();
                mainActivity.dismissDialog(0);
                // Finishing MainActivity and starting it again with its own intent reloads the
                // screen with the new data.
                mainActivity.finish();
                mainActivity.startActivity(mainActivity.getIntent());
                clearMemory();
            }
        }.execute();
    }

    /**
     * Resolves both paths with getCanonicalPath, which collapses "..". name is accepted only if it
     * resolves to the folder or below it. Example: folder /x/zipData/ and name ../a resolve to
     * /x/a, which is rejected. The separator suffix also rejects a sibling such as /x/zipDataOld.
     * An IOException here ends extraction through doInBackground's catch.
     */
    private static boolean isInsideFolder(String folder, String name) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String target = new File(folder + name).getCanonicalPath();
        return target.equals(base) || target.startsWith(base + File.separator);
    }

    /**
     * Creates destination + dir, with any missing parents, unless it is already a directory. A
     * failure is only logged.
     */
    private static void dirChecker(String destination, String dir) {

        File file = new File(destination + dir);
        if (!file.isDirectory()) {

            if (!file.mkdirs()) {
                Log.w(TAG, "Failed to create folder " + file.getName());
            }
        }
    }

    /**
     * Builds external storage/Android/data/<package>/files/zipData/, the folder the Realm
     * configuration opens fileName from. File collapses the doubled separator.
     */
    private static String getRealmPath(Context context) {
        String baseFolder = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fullPath =
                baseFolder + File.separator
                        + "Android" + File.separator
                        + "data" + File.separator
                        + context.getApplicationContext().getPackageName()
                        + File.separator + "files" + File.separator + File.separator + "zipData" + File.separator;
        return fullPath;
    }

    // Delete the files of folder
    private void deleteFolder (String path) {

        // Only direct children are deleted, and File.delete leaves a non-empty subfolder in place.
        // A path that is not a directory is ignored.
        File dir = new File(path);

        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                new File(dir, child).delete();
            }
        }
    }

    /**
     * Sets display_order of the Vocabulary with this id to pos, in a background transaction on
     * MyApplication.realm.
     */
    private void changeOrderBy (final int id, final int pos) {

        MyApplication.realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                Vocabulary vocabulary = realm.where(Vocabulary.class).equalTo("id", id).findFirst();
                vocabulary.setDisplay_order(pos);
            }
        });
    }

    private void downloadFB ( final ModelDicts dicts, final int type) {
        // A null filename starts no download.
        if(dicts.getFilename() != null) {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();
            // The object name is the filename plus -android.zip. After the download that suffix is
            // replaced by .realm, so sample gives sample-android.zip and the Realm file
            // sample.realm.
            final StorageReference ref = storageRef.child(dicts.getFilename()+"-android.zip");
            try {
                // The archive lands in a temp file and is then read fully into memory, so the temp
                // file can be deleted as soon as unzipFile has started its task.
                final File localFile = File.createTempFile("temp", "");
                ref.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        String fName = ref.getName();
                        fName = fName.replace("-android.zip", ".realm");
                        try {
                            unzipFile( getBytes(localFile), fName, type);
                        } catch ( IOException e) {
                            e.printStackTrace();
                        }
                        localFile.delete();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT ).show();
                        mainActivity.dismissDialog(0);
                        localFile.delete();
                    }
                }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Example: 3 MB of 12 MB transferred gives 25.
                        double percent = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        mainActivity.mProgressDialog.setProgress((int) percent);
                    }
                });
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteFB (final ModelDicts dicts) {
        // Dialog 0 shows while the delete runs and is dismissed in onSuccess.
        mainActivity.showDialog(0);

        MyApplication.realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {

                // Removes every Vocabulary whose id equals the dictionary's id. The first lookup
                // only checks that such a row exists.
                Vocabulary dt = realm.where(Vocabulary.class)
                        .equalTo("id", dicts.getId())
                        .findFirst();

                if (dt != null) {
                    realm.where(Vocabulary.class)
                            .equalTo("id", dt.getId())
                            .findAll()
                            .deleteAllFromRealm();
                }

                mainActivity.mProgressDialog.setProgress(100);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, R.string.dict_removed, Toast.LENGTH_SHORT).show();
                // refresh makes the background deletion visible to the UI thread's Realm before
                // the screen restarts.
                MyApplication.realm.refresh();
                mainActivity.dismissDialog(0);
                mainActivity.finish();
                mainActivity.startActivity(mainActivity.getIntent());
                clearMemory();
            }
        });
    }

    /**
     * Picks a 1024-based unit from the base-1024 logarithm of bytes and formats the value with at
     * most one decimal. Example: 1536 gives a log of 1.06, unit index 1, and 1.5 Kb, while 1048576
     * gives 1 Mb. Zero or negative input returns 0 with no unit.
     */
    private static String getFileSize ( final long bytes) {
        if (bytes <= 0) return "0";
        final String[] units = new String[] { "b", "Kb", "Mb", "Gb", "Tb" };
        int digitGroups = (int) (Math.log10(bytes)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(bytes/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public boolean isInternetOn() {

        // Network types 0 and 1 are mobile and Wi-Fi. A connecting state counts as online, and any
        // other state returns false. A network the device lacks (a Wi-Fi-only tablet has no
        // mobile one) has no info and counts as disconnected.
        ConnectivityManager connec = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.DISCONNECTED : connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? NetworkInfo.State.DISCONNECTED : connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (mobile == NetworkInfo.State.DISCONNECTED || wifi == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }

    private byte[] getBytes(File inputFile) throws IOException {
        // The whole file becomes one array, so its length must fit in an int.
        int len = (int) inputFile.length();
        byte[] sendBuf = new byte[len];
        byte[] tmpBuf = new byte[len];
        FileInputStream inFile = new FileInputStream(inputFile);
        try {
            int read = inFile.read(sendBuf, 0, len);
            int remain = len - read;
            // A read can return fewer bytes than asked. The rest is read into tmpBuf and each
            // chunk is copied to offset len - remain. Example: len 10 and a first read of 6 leave
            // remain 4, and the next chunk is copied at offset 6.
            while (remain > 0) {
                read = inFile.read(tmpBuf, 0, remain);
                System.arraycopy(tmpBuf, 0, sendBuf, len - remain, read);
                remain -= read;
            }
        } catch (IOException e){
            throw e;
        } finally {
            inFile.close();
        }
        return sendBuf;
    }

    /**
     * Asks the runtime to run pending finalizers and collect garbage after an import or removal.
     * The VM may ignore these requests.
     */
    private void clearMemory () {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
