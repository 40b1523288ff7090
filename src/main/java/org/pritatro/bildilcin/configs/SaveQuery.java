/*
 * Keeps one string under the key query in the private queryPrefs file, and queryPrefs reopens that
 * file for reading. The constructor sets the static queryPref that saveQuery writes through, so an
 * instance must exist before saving.
 */
package org.pritatro.bildilcin.configs;

import android.content.Context;
import android.content.SharedPreferences;

import org.pritatro.bildilcin.MyApplication;

public class SaveQuery {

    public Context _context;

    public static SharedPreferences queryPref;
    public static SharedPreferences.Editor editor;
    public static final String PREF_NAME = "queryPrefs";


    public SaveQuery(Context context) {
        this._context = context;
        queryPref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveQuery(String query) {
        editor = queryPref.edit();
        editor.putString("query", query);
        editor.apply();
    }


    public static SharedPreferences queryPrefs() {
        return MyApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
