/*
 * Stores seven values about one entry in the private queryTitle file, replacing the earlier set on
 * each save, and titlePrefs reopens it for reading. The constructor assigns the static titlePref
 * that saveTitle writes through, so an instance must exist first.
 */
package org.pritatro.bildilcin.configs;

import android.content.Context;
import android.content.SharedPreferences;

import org.pritatro.bildilcin.MyApplication;

public class SaveTitleData {

    public Context _context;

    public static SharedPreferences titlePref;
    public static SharedPreferences.Editor editor;
    public static final String PREF_NAME = "queryTitle";


    public SaveTitleData(Context context) {
        this._context = context;
        titlePref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored keys differ from the parameter names: vocId is saved as vocID and definition as
     * defin, so readers must use the stored keys.
     */
    public void saveTitle(String toolbarTitle, int type, int vocId, String wordTitle, String desc,
                          String langFrom, String definition) {
        editor = titlePref.edit();
        editor.putString("toolbarTitle", toolbarTitle);
        editor.putInt("type", type);
        editor.putInt("vocID", vocId);
        editor.putString("wordTitle", wordTitle);
        editor.putString("langFrom", langFrom);
        editor.putString("desc", desc);
        editor.putString("defin", definition);
        editor.apply();
    }

    public static SharedPreferences titlePrefs() {
        return MyApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
