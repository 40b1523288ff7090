/*
 * Maps a theme index from 0 to 3 to an activity style plus three color strings kept in static
 * Constants fields. changeToTheme saves the index through ThemeData, then recreates the activity.
 * onActivityCreateSetTheme has to run in the new activity before its views are inflated, or
 * setTheme has no visible effect.
 */
package org.pritatro.bildilcin.utils;

import android.app.Activity;
import android.content.Intent;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.configs.Constants;
import org.pritatro.bildilcin.configs.ThemeData;

public class ThemeUtils {

    public final static int AppTheme1 = 0;
    public final static int AppTheme2 = 1;
    public final static int AppTheme3 = 2;
    public final static int AppTheme4 = 3;

    public static void changeToTheme(Activity activity, int theme)
    {
        new ThemeData(activity).saveTheme(theme);
        activity.finish();
        // Finishing and relaunching the same Activity class makes the new style apply. The new
        // intent carries no extras from the old one.
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    public static void onActivityCreateSetTheme(Activity activity, int theme)
    {
        // Indexes and style names do not match one to one: index 2 applies R.style.AppTheme4 and
        // index 3 applies R.style.AppTheme3. Any unknown index falls through to AppTheme1. The
        // Constants fields are static, so the last call sets them for every reader.
        switch (theme)
        {

            case AppTheme2:
                activity.setTheme(R.style.AppTheme2);
                Constants.htmlHiglight = "#AB6560";
                Constants.htmlCellTextColor="#FFFFFF";
                Constants.aboutBack="#475A95";
                break;

            case AppTheme3:
                activity.setTheme(R.style.AppTheme4);
                Constants.htmlHiglight = "#AB6560";
                Constants.htmlCellTextColor="#FFFFFF";
                Constants.aboutBack="#0B0602";
                break;

            case AppTheme4:
                activity.setTheme(R.style.AppTheme3);
                Constants.htmlHiglight = "#AB6560";
                Constants.htmlCellTextColor="#FFFFFF";
                Constants.aboutBack="#475A95";
                break;

            case AppTheme1:
            default:
                activity.setTheme(R.style.AppTheme1);
                Constants.htmlHiglight = "#FFF6C5";
                Constants.htmlCellTextColor="#343D5C";
                Constants.aboutBack="#475A95";
                break;
        }
    }
}
