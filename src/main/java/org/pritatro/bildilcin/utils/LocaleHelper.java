package org.pritatro.bildilcin.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The interface language, kept through Utils.getLocaleCode / saveLocaleCode.
 */
public class LocaleHelper {

    /**
     * The first read stores Utils' default and gives null, so it is read again.
     */
    public static String getLanguage(Context context) {
        String lang = Utils.getLocaleCode();
        return lang != null ? lang : Utils.getLocaleCode();
    }

    /**
     * Stores lang and applies it to the application's and to this context's resources.
     */
    public static void setLocale(Context context, String lang) {
        Utils.saveLocaleCode(lang, true);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(lang));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
