/*
 * Shows one dictionary's title, size text and HTML description, and closes when the exit button is
 * tapped. onCreate applies the saved locale and theme and then inflates and binds the layout. It
 * then reads the strings from the preferences returned by SaveFirebaseData, choosing the keys by
 * the current app language, and calls init to render them. init wraps the description in a styled
 * HTML page from getCss and loads it into a WebView.
 */
package org.pritatro.bildilcin.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.configs.Constants;
import org.pritatro.bildilcin.configs.SaveFirebaseData;
import org.pritatro.bildilcin.configs.ThemeData;
import org.pritatro.bildilcin.utils.LocaleHelper;
import org.pritatro.bildilcin.utils.ThemeUtils;

public class SingleDictActivity extends AppCompatActivity {
    @BindView(R.id.dictImg)
    ImageView dictImg;
    @BindView(R.id.dictTitle)
    TextView dictTitle;
    @BindView(R.id.dictSize)
    TextView dictSize;
    @BindView(R.id.dictWebView)
    WebView dictWebView;
    @BindView(R.id.exitButton)
    ImageView exitButton;

    /**
     * Set in onCreate. If the language is none of "az", "en" or "ru", the switch sets nothing and
     * title, desc and size stay null.
     */
    String imgUrl, title, desc, size;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.getLanguage(MyApplication.context);
        // The theme is applied before setContentView, which is the order the inflated layout needs
        // to use that theme.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(MyApplication.context));
        SharedPreferences mPrefs = ThemeData.themePrefs();
        // With no stored "themeId", theme id 0 is used.
        ThemeUtils.onActivityCreateSetTheme(this, mPrefs.getInt("themeId", 0));
        setContentView(R.layout.activity_single_dict);
        ButterKnife.bind(this);

        // Every getString here falls back to an empty string when its key is absent.
        imgUrl = SaveFirebaseData.firebasePrefs().getString("cover", "");
        switch (LocaleHelper.getLanguage(MyApplication.context)) {
            case "az":
                title = SaveFirebaseData.firebasePrefs().getString("nameAz", "");
                desc = SaveFirebaseData.firebasePrefs().getString("descAZ", "");
                size = SaveFirebaseData.firebasePrefs().getString("getSub_title_az", "");
                break;
            case "en":
                title = SaveFirebaseData.firebasePrefs().getString("nameEn", "");
                desc = SaveFirebaseData.firebasePrefs().getString("descEN", "");
                size = SaveFirebaseData.firebasePrefs().getString("getSub_title_en", "");
                break;
            case "ru":
                title = SaveFirebaseData.firebasePrefs().getString("nameRu", "");
                desc = SaveFirebaseData.firebasePrefs().getString("descRU", "");
                size = SaveFirebaseData.firebasePrefs().getString("getSub_title_ru", "");
                break;
        }
        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        // One typeface is loaded from assets each time init runs and is shared by the title and
        // the size text.
        Typeface gilroyRegular = Typeface.createFromAsset(getAssets(), "fonts/Gilroy-Regular.ttf");
        dictTitle.setTypeface(gilroyRegular);
        dictTitle.setText(title);

        dictSize.setTypeface(gilroyRegular);
        dictSize.setText(size);

        // A transparent background lets the activity's own background show through the HTML page.
        dictWebView.setBackgroundColor(Color.TRANSPARENT);
        String summary = getCss(desc);
        // The page is loaded from a string as UTF-8 HTML, with no base URL and no history URL.
        dictWebView.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);

    }

    /**
     * Returns a full HTML document: a head with one style block, then htmlString placed unchanged
     * inside body, so its tags are read as markup. For example, getCss("<p>x</p>") yields
     * "<html><head><style ...>...</style></head><body><p>x</p></body></html>". The style registers
     * an asset font as 'MyFont' for body, i and b. It takes the text colour from
     * Constants.htmlCellTextColor and colours the custom tags c and z with fixed values. It gives
     * m a background of Constants.htmlHiglight.
     */
    @NonNull
    private String getCss(String htmlString) {
        String css = "<html><head><style type=\"text/css\">" +
                "@font-face {" +
                "font-family: 'MyFont';" +
                "src: url(\"file:///android_asset/fonts/Gilroy-Medium.ttf\")" +
                "}" +
                "body {" +
                "font-family: 'MyFont';" +
                "font-size: 18px;" +
                "line-height: 26px;" +
                "color: " + Constants.htmlCellTextColor + ";" +
                "}" +
                "        p {" +
                "            line-height: 22px;" +
                "            color: " + Constants.htmlCellTextColor + ";" +
                "        }" +
                "                p:last-child {" +
                "            margin-bottom: 0;" +
                "            padding-bottom: 0;" +
                "        }" +
                "                i {" +
                "            font-family:'MyFont'" +
                "        }" +
                "                b {" +
                "            font-family:'MyFont'" +
                "        }" +
                "                i > b {" +
                "            font-family:'MyFont'" +
                "        }" +
                "                b > i {" +
                "            font-family:'MyFont'" +
                "        }" +
                "                c {" +
                "            color: #FC675B;" +
                "        }" +
                "                z {" +
                "            color: #A6ABB9;" +
                "        }" +
                "                m {" +
                "            background-color:" + Constants.htmlHiglight + "        ;" +
                "}" +
                "</style></head><body>";
        String end = "</body></html>";
        return css + htmlString + end;
    }

    /**
     * Connected to the exit button by the binding class, and the tap finishes the activity.
     */
    @OnClick(R.id.exitButton)
    void close() {
        finish();
    }
}
