/*
 * Saves and reads an integer theme id under the key themeId in the private userData preferences
 * file. Each new instance reassigns the static themePref, which saveTheme and getTheme both use;
 * it always points at the same file.
 */
package org.pritatro.bildilcin.configs;

import android.content.Context;
import android.content.SharedPreferences;

import org.pritatro.bildilcin.MyApplication;

public class ThemeData {

    public Context _context;

    public static SharedPreferences themePref;
    public static SharedPreferences.Editor editor;
    public static final String PREF_NAME = "userData";


    public ThemeData(Context context) {
        this._context = context;
        themePref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveTheme(int themeId) {
        editor = themePref.edit();
        editor.putInt("themeId", themeId);
        editor.apply();
    }

    /**
     * Returns -1 when no theme has been saved yet, so callers can tell the unset case from a real
     * id.
     */
    public int getTheme() {
        return themePref.getInt("themeId", -1);
    }

    public static SharedPreferences themePrefs() {
        return MyApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

}
