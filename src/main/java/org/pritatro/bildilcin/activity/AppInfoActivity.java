/*
 * Shows an about screen for the app. onCreate applies the saved language and theme, inflates the
 * layout and binds the views. It then picks a body HTML fragment by language code and hands it to
 * loadView. loadView passes the fragment through getCss, which wraps it in a full HTML document
 * whose style block sets a bundled font, the text colours and colours for the c, a, z and m tags,
 * and loads the result into the WebView. The exit button's click handler finishes the activity.
 */
package org.pritatro.bildilcin.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.configs.Constants;
import org.pritatro.bildilcin.configs.ThemeData;
import org.pritatro.bildilcin.utils.LocaleHelper;
import org.pritatro.bildilcin.utils.ThemeUtils;

public class AppInfoActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields, and they are null until then, so no code
     * may touch them before that call.
     */
    @BindView(R.id.infoTitle) TextView infoTitle;
    @BindView(R.id.infoWebView) WebView infoWebView;
    @BindView(R.id.exitButton) ImageButton exitButton;

    /**
     * HTML fragment for the current language. It is assigned only inside the switch in onCreate
     * and is read once, by the loadView call at the end of onCreate.
     */
    String bodyHtml;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView and getString, so the inflated layout and the title text use
        // the chosen language. The language is read from the application context, not from this
        // activity.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(MyApplication.context));

        SharedPreferences settingsPrefs = ThemeData.themePrefs();
        // Falls back to 0 when no themeId has been stored yet.
        int prefsTheme = settingsPrefs.getInt("themeId", 0);
        // Runs before setContentView, because Android applies a theme set on an activity only to
        // views inflated after it is set.
        ThemeUtils.onActivityCreateSetTheme(this, prefsTheme);

        setContentView(R.layout.fragmnet_info);

        // Must follow setContentView, because the bound fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // A transparent page background lets the activity's themed background show behind the HTML
        // instead of the WebView's default white.
        infoWebView.setBackgroundColor(Color.TRANSPARENT);

        // Only "az", "ru" and "en" are handled. For any other code, bodyHtml stays null, and string
        // concatenation in getCss then puts the text "null" into the page body.
        switch (LocaleHelper.getLanguage(MyApplication.context)){

            case "az":

                bodyHtml = "<h3>Bildilçin</h3>\n" +
                        "<p>Çoxtəyinatlı oflayn lüğət<br>\n" +
                        "versiya 1.0 <br> <a href=\"http://www.dictionary-app.example/\">www.dictionary-app.example</a></p>\n" +
                        "\n" +
                        "<p>İdeyanın müəllifi və proqramı hazırlayan: “demostudio” MMC<br><a href=\"http://www.demostudio.example/\">www.demostudio.example</a></p>\n" +
                        "\n" +
                        "<p>“Bildilçin” layihəsi ana dilimizin saflığının qorunması və onun geniş düzgün istifadəsi məqsədlərinə xidmət edən qeyri-kommersiya xarakterli layihədir. Bu proqram – xalqımızın milli təfəkkürünün daha da möhkəmləndirilməsinə yönəlmiş kiçik əməyimiz və <a href=\"http://az.president.az/articles/7744\">Azərbaycan dilinin qloballaşma şəraitində zamanın tələblərinə uyğun istifadəsinə və ölkədə dilçiliyin inkişafına dair Dövlət Proqramına</a> verdiyimiz könüllü töhfəmizdir.</p>\n" +
                        "\n" +
                        "<p><i>Proqramda təqdim edilmiş bütün lüğətlər müvafiq müəlliflərin/müəssisələrin mülkiyyətidir, sırf şəxsi istifadə üçün nəzərdə tutulub və kommersiya məqsədləri üçün istifadə edilə bilməz.<i></p>";
                break;

            case "ru":

                bodyHtml = "<h3>Bildilçin</h3>\n" +
                        "<p>Многофункциональный офлайн словарь<br>\n" +
                        "версия 1.0 <br> <a href=\"http://www.dictionary-app.example/\">www.dictionary-app.example</a></p>\n" +
                        "\n" +
                        "<p>Автор идеи и разработчик: ООО «demostudio»<br><a href=\"http://www.demostudio.example/\">www.demostudio.example</a></p>\n" +
                        "\n" +
                        "<p>Проект «Bildilçin» – это некоммерческий проект, служащий целям сохранения чистоты нашего родного языка и его повсеместному грамотному использованию. Данное приложение – наш скромный труд, направленный на укрепление национального самосознания нашего народа, и добровольный вклад в <a href=\"http://ru.president.az/articles/7744\">Государственную программу по использованию азербайджанского языка в условиях глобализации в соответствии с требованиями времени и развитию языкознания в стране.</a></p>\n" +
                        "\n" +
                        "<p><i>Все словари, представленные в приложении, являются собственностью соответствующих авторов/учреждений, предназначены исключительно для личного пользования и не могут быть использованы в коммерческих целях.<i></p> ";
                break;

            case "en":

                bodyHtml = "<h3>Bildilçin</h3>\n" +
                        "<p>Multipurpose offline dictionary<br>\n" +
                        "version 1.0 <br> <a href=\"http://www.dictionary-app.example/\">www.dictionary-app.example</a></p>\n" +
                        "\n" +
                        "<p>Conception and development by «demostudio» LLC<br><a href=\"http://www.demostudio.example/\">www.demostudio.example</a></p>\n" +
                        "\n" +
                        "<p>“Bildilçin” is noncommercial project, which serves the purposes of preserving the purity of our native language ant its wide correct usage. This application is our modest attempt to strengthen national identity of our people and our voluntary contribution to <a href=\"http://president.az/articles/7744\">State program on the use of the Azerbaijani language in conformity with the requirements of globalization and on the development of linguistics in Azerbaijan.</a></p>\n" +
                        "\n" +
                        "<p><i>All the dictionaries used in the application are the property of their respective authors/institutions, meant for personal use only and cannot be used for commercial purposes.<i></p> ";
                break;
        }

        // Only the native title uses this Regular face. The WebView text gets Gilroy-Medium
        // through the @font-face rule in getCss.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Gilroy-Regular.ttf");

        infoTitle.setTypeface(myFont);
        infoTitle.setText(getString(R.string.aboutProgramm));

        loadView(bodyHtml);

    }

    private void loadView(String data) {
        infoWebView.loadDataWithBaseURL(null,getCss(data),"text/html","utf-8",null);
    }

    /**
     * Puts cellData between a fixed head holding the styles and the closing body and html tags.
     * For example, getCss("<p>x</p>") returns the style header, then <p>x</p>, then
     * </body></html>. Constants.htmlCellTextColor and Constants.htmlHiglight are concatenated
     * straight into the CSS, so they must hold valid CSS colour values.
     */
    private String getCss(String cellData) {

        // c, z and m are not standard HTML elements, but the WebView still parses them as inline
        // elements. These type selectors therefore colour any text that a fragment wraps in them.
        String html = "<html><head><style type=\"text/css\">" +

                "@font-face {" +
                "font-family: 'MyFont';" +
                "src: url(\"file:///android_asset/fonts/Gilroy-Medium.ttf\")}" +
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
                "        " +
                "        p:last-child {" +
                "            margin-bottom: 0;" +
                "            padding-bottom: 0;" +
                "        }" +
                "        " +
                "        i {" +
                "            font-family:'MyFont'" +
                "        }" +
                "        " +
                "        b {" +
                "            font-family:'MyFont'" +
                "        }" +
                "        " +
                "        i > b {" +
                "            font-family:'MyFont'" +
                "        }" +
                "        " +
                "        b > i {" +
                "            font-family:'MyFont'" +
                "        }" +
                "        " +
                "        c {" +
                "            color: #FC675B;" +
                "        }" +
                "        " +
                "        a {" +
                "            color: #FF5F53;" +
                "        }" +
                "        " +
                "        z {" +
                "            color: #A6ABB9;" +
                "        }" +
                "        " +
                "        m {" +
                "            background-color:" + Constants.htmlHiglight +
                "        ;}" +
                "</style></head><body>";

        String pEnd = "</body></html>";

        return html + cellData + pEnd;
    }

    /**
     * ButterKnife links this method to the exit button's clicks during bind. finish closes the
     * screen and returns to the previous one in the task.
     */
    @OnClick(R.id.exitButton)
    void close() {
        this.finish();
    }
}
