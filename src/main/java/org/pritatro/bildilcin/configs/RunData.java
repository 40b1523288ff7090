/*
 * Persists one boolean under the key isFirsTime in a preferences file with the same name. The
 * constructor sets the static runPref that saveRun writes through, so an instance must exist
 * before saving. isFirsTimeRun returns the same file, and callers choose the default when reading.
 */
package org.pritatro.bildilcin.configs;

import android.content.Context;
import android.content.SharedPreferences;

import org.pritatro.bildilcin.MyApplication;

public class RunData {

    public Context _context;

    public static SharedPreferences runPref;
    public static SharedPreferences.Editor editor;
    public static final String FIRST_RUN_PREF_NAME = "isFirsTime";

    public RunData(Context context) {
        this._context = context;
        runPref = _context.getSharedPreferences(FIRST_RUN_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveRun(boolean isFirstTime) {
        editor = runPref.edit();
        editor.putBoolean("isFirsTime", isFirstTime);
        editor.apply();
    }


    public static SharedPreferences isFirsTimeRun() {
        return MyApplication.context.getSharedPreferences(FIRST_RUN_PREF_NAME, Context.MODE_PRIVATE);
    }

}
