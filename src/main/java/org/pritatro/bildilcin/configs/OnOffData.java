/*
 * Stores three per-language integer counts under the keys countAz, countRu and countEn in the
 * private isOnOff preferences file. The constructor assigns the static countPref that every save
 * method writes through, so an instance must be built before saving. The static getCount reopens
 * the same file through the application context for reading.
 */
package org.pritatro.bildilcin.configs;

import android.content.Context;
import android.content.SharedPreferences;

import org.pritatro.bildilcin.MyApplication;

public class OnOffData {

    public Context _context;

    public static SharedPreferences countPref;
    public static SharedPreferences.Editor editor;
    public static final String PREF_NAME = "isOnOff";

    public OnOffData(Context context) {
        this._context = context;
        countPref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveCountForAz(int count) {
        // The editor is static and is replaced on every save; apply writes to disk asynchronously.
        editor = countPref.edit();
        editor.putInt("countAz", count);
        editor.apply();
    }


    public void saveCountForRu(int count) {
        editor = countPref.edit();
        editor.putInt("countRu", count);
        editor.apply();
    }


    public void saveCountForEn(int count) {
        editor = countPref.edit();
        editor.putInt("countEn", count);
        editor.apply();
    }


    public static SharedPreferences getCount() {
        return MyApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
