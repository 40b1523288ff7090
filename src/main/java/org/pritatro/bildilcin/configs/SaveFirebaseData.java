/*
 * Copies one ModelDicts record's fields into the private firebasePrefs file as flat keys,
 * overwriting the previously saved record key by key. The constructor assigns the static
 * firebasePref that saveData writes through, so an instance must exist first. The static
 * firebasePrefs reopens the same file for reading.
 */
package org.pritatro.bildilcin.configs;

import android.content.Context;
import android.content.SharedPreferences;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.model.dicts.ModelDicts;

public class SaveFirebaseData {

    public Context _context;

    public static SharedPreferences firebasePref;
    public static SharedPreferences.Editor editor;
    public static final String PREF_NAME = "firebasePrefs";


    public SaveFirebaseData(Context context) {
        this._context = context;
        firebasePref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null dicts throws NullPointerException at the first getter, before anything is applied.
     */
    public void saveData(ModelDicts dicts) {
        editor = firebasePref.edit();
        editor.putString("nameAz", dicts.getTitle_az());
        editor.putString("nameEn", dicts.getTitle_en());
        editor.putString("nameRu", dicts.getTitle_ru());

        editor.putString("ver", dicts.getVersion());
        // The file size is stored as a string, so readers must use getString for size and parse it
        // themselves.
        editor.putString("size", String.valueOf(dicts.getFilesize_bytes_android()));
        editor.putInt("removeable", dicts.getRemoveable());
        // Stored as a long, so reading id with getInt throws ClassCastException.
        editor.putLong("id", dicts.getId());
        editor.putString("download", dicts.getFilename());

        editor.putString("descRU", dicts.getDesc_ru());
        editor.putString("descEN", dicts.getDesc_en());
        editor.putString("descAZ", dicts.getDesc_az());

        editor.putString("cover", dicts.getCover_url());

        editor.putString("getSub_title_az", dicts.getSub_title_az());
        editor.putString("getSub_title_ru", dicts.getSub_title_ru());
        editor.putString("getSub_title_en", dicts.getSub_title_en());

        editor.apply();
    }


    public static SharedPreferences firebasePrefs() {
        return MyApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

}
