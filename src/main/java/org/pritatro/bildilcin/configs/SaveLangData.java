/*
 * Saves one string under the key langData in the private langData preferences file, and langPrefs
 * reopens that file through the application context. The constructor assigns the static langPref
 * that saveLangData writes through, so construct an instance before saving.
 */
package org.pritatro.bildilcin.configs;

import android.content.Context;
import android.content.SharedPreferences;

import org.pritatro.bildilcin.MyApplication;

public class SaveLangData {

    public Context _context;

    public static SharedPreferences langPref;
    public static SharedPreferences.Editor editor;
    public static final String PREF_NAME = "langData";


    public SaveLangData(Context context) {
        this._context = context;
        langPref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveLangData(String langData) {
        editor = langPref.edit();
        editor.putString("langData", langData);
        editor.apply();
    }


    public static SharedPreferences langPrefs() {
        return MyApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
