/*
 * Keeps report text and a dictionary's id and name in the private reportPrefs file, and
 * reportPrefs reopens it for reading. The constructor sets the static reportPref that both save
 * methods write through.
 */
package org.pritatro.bildilcin.configs;

import android.content.Context;
import android.content.SharedPreferences;

import org.pritatro.bildilcin.MyApplication;

public class SaveReport {

    public Context _context;

    public static SharedPreferences reportPref;
    public static SharedPreferences.Editor editor;
    public static final String PREF_NAME = "reportPrefs";


    public SaveReport(Context context) {
        this._context = context;
        reportPref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveReport(String report) {
        editor = reportPref.edit();
        editor.putString("report", report);
        editor.apply();
    }

    /**
     * Writes dictId and dictName in one apply, so readers see the pair updated together.
     */
    public void saveReportingDict(int dictId, String dictName) {
        editor = reportPref.edit();
        editor.putInt("dictId", dictId);
        editor.putString("dictName", dictName);
        editor.apply();
    }


    public static SharedPreferences reportPrefs() {
        return MyApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
