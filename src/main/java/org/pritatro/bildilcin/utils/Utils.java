/*
 * Static helpers: null-to-default values and a themed selector drawable built by tinting a default
 * icon. They also cover preference access with locale saving that can update the app's resources,
 * and turning definition HTML into plain text. Preferences go through Pref, using the application
 * context and the app's preference name.
 */
package org.pritatro.bildilcin.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.configs.ThemeData;

public class Utils {

    /**
     * For example, nvl(null) returns "" and nvl("a") returns "a".
     */
    public static String nvl(String s) {
        return nvl(s, "");
    }

    public static<A> A nvl(A s, A d) {
        return s == null ? d : s;
    }

    public static Drawable setDrawableSelector(Context context,int drawableResIdDefault,int drawableResIdSelected)
    {
        // An absent themeId reads as 0, which is AppTheme1.
        final int theme=ThemeData.themePrefs().getInt("themeId", 0);

        Drawable defaultDrawable = ContextCompat.getDrawable(context, drawableResIdDefault);;

        Drawable selectedDrawable = ContextCompat.getDrawable(context, drawableResIdSelected);;

        // Renders the default drawable, vector or otherwise, into a bitmap at its intrinsic size;
        // svgToBitmap returns null on OutOfMemoryError.
        Bitmap bitmap=svgToBitmap(defaultDrawable);

        // The drawable needs a positive intrinsic width and height, because Bitmap.createBitmap
        // rejects non-positive sizes.
        Bitmap resultBitmap = Bitmap.createBitmap(defaultDrawable.getIntrinsicWidth(), defaultDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);

        Paint paint = new Paint();
        // SRC_ATOP keeps the icon's alpha and paints over its color: white for theme ids 1 to 3,
        // and #314276 for 0 or any unknown id.
        switch (theme)
        {

            case ThemeUtils.AppTheme2:
                paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP));
                break;
            case ThemeUtils.AppTheme3:
                paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP));
                break;
            case ThemeUtils.AppTheme4:
                paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP));
                break;
            case ThemeUtils.AppTheme1:
            default:
                paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#314276"), PorterDuff.Mode.SRC_ATOP));
                break;

        }

        canvas.drawBitmap(bitmap, 0 , 0 , paint);

        Drawable unSelectedDrawable = new BitmapDrawable(context.getResources(), resultBitmap);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so selected must come before
        // enabled. A view that is both enabled and selected shows selectedDrawable, and a disabled
        // unselected view matches neither state.
        stateListDrawable.addState(new int[] {android.R.attr.state_selected }, selectedDrawable);
        stateListDrawable.addState(new int[] {android.R.attr.state_enabled }, unSelectedDrawable);
        return stateListDrawable;
    }

    private static Bitmap svgToBitmap(Drawable d){
        try{
            Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            return bitmap;
        }
        catch(OutOfMemoryError error)
        {
            error.printStackTrace();
        }
        return null;
    }

    private static final String LOCALE_CODE = "locale_code";

    public static Pref getPref() {
        // Each call builds a new Pref over the same named preferences file.
        return new Pref(MyApplication.context, MyApplication.getInstance().getPrefName());
    }

    /**
     * When nothing is saved, this stores "ru" and updates the resources, but this call still
     * returns null; later calls return "ru".
     */
    public static String getLocaleCode() {
        String lang = Utils.getPref().load(LOCALE_CODE);
        if (lang == null) {
            Utils.saveLocaleCode("ru", true);

        }
        return lang;
    }

    public static void saveLocaleCode(String lang, boolean update) {
        Utils.getPref().save(LOCALE_CODE, lang);

        // Pushes the language into the application Resources configuration, both through setLocale
        // and the locale field. The layout direction follows the language, so "ar" gives
        // right-to-left.
        if (update) {
            //---update the locale to take effect
            Resources resources = MyApplication.getInstance().getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(new Locale(lang));
            config.locale = new Locale(lang);
            config.setLayoutDirection(new Locale(lang));
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            MyApplication.getInstance().getResources().updateConfiguration(config, null);
        }
    }

    /**
     * A must not be null. <sup> tags become "^" before parsing, so "m<sup>2</sup>" yields "m^2".
     * Html.fromHtml drops other tags and decodes entities, and String.valueOf returns plain text
     * without styling.
     */
    public static String getDefinition(String a) {
        Spanned html;
            a = a.replaceAll("<sup>", "^");
            a = a.replaceAll("</sup>", "");
            html = Html.fromHtml(a);


        return String.valueOf(html);

    }

}
