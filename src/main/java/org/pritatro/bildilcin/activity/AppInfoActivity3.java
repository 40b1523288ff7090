/*
 * Shows a contact and feedback page in the app's current language. onCreate applies the stored
 * locale and saved theme before inflating the layout, then binds the views through ButterKnife. It
 * picks one of three HTML bodies by language code and hands it to loadView. loadView wraps the
 * body, via getCss, in a full HTML document with an inline stylesheet and loads it into the
 * WebView. The exit button's click handler finishes the activity.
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

/**
 * Activity showing the localized contact information page
 */

public class AppInfoActivity3 extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate, so it is null before that call and again after the
     * binding's unbind clears it.
     */
    @BindView(R.id.infoTitle)
    TextView infoTitle;

    @BindView(R.id.exitButton)
    ImageButton exitButton;

    /**
     * Renders the page built by getCss; onCreate makes its background transparent so the layout
     * behind it shows through.
     */
    @BindView(R.id.infoWebView)
    WebView infoWebView;

    /**
     * Holds the language-specific page body chosen in onCreate; it stays null until the switch
     * assigns it.
     */
    String bodyHtml;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the stored app language to this activity before any resource lookup below, such
        // as getString for the title.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(MyApplication.context));

        // Reads the saved theme id, defaulting to 0 when none is stored, and applies it before
        // setContentView, which Android requires for a theme to affect the inflated views.
        SharedPreferences sPref = ThemeData.themePrefs();
        int theme = sPref.getInt("themeId", 0);
        ThemeUtils.onActivityCreateSetTheme(this, theme);

        // Inflates the layout that holds the title, exit button and WebView looked up by the
        // binding.
        setContentView(R.layout.fragmnet_info);

        // Fills the @BindView fields and wires the exit click; those fields are null before this
        // call, so all WebView and title code must come after it.
        ButterKnife.bind(this);

        //Transparent WebView background
        infoWebView.setBackgroundColor(Color.TRANSPARENT);

        // Picks the page text by language code. Any other code leaves bodyHtml unchanged, so the
        // page is built from whatever it held.
        switch (LocaleHelper.getLanguage(MyApplication.context)) {
            // Each case builds the whole body as one HTML string of p, strong, ul, li, a and br
            // tags, styled by the matching rules in getCss.
            case "az":
                bodyHtml = "<p><strong>Əziz istifadəçilər!</strong></p>\n" +
                        "<p>“Bildilçin” proqram təminatı xoşunuza gəlirsə, onun təkmilləşdirilməsi və inkişaf etdirilməsi prosesinə qoşulun:</p>\n" +
                        "<ul>\n" +
                        "<li>Lüğətlərdə aşkar etdiyiniz səhvlər haqda bizə xəbər verin. Bu, cəmi bir neçə saniyə tələb edir – oxuduğunuz lüğət məqaləsini tərk etmədən, səhv olan mətn fraqmentini seçib “Səhv haqda məlumat göndər” düyməsini basın (yuxarı sağ küncdə yerləşdirilib).</li>\n" +
                        "<li><a href=\"https://play.google.com/store/apps/details?id=org.pritatro.bildilcin\">Proqramı dəyərləndirin və müsbət rəy yazın</a>. İnanırıq ki, layihəmizin artan populyarlığı müxtəlif müəllifləri öz lüğətlərini bizə təqdim etməyə həvəsləndirə bilər. Biz isə, öz növbəmizdə, həmin lüğətləri sizlər üçün “Bildilçin”-ə məmnuniyyətlə daxil edərik.</li>\n" +
                        "</ul>\n" +
                        "<p> </p>\n" +
                        "<p><strong>Əziz lüğət müəllifləri!</strong></p>\n" +
                        "<p>Bizim qeyri-kommersiya xarakterli layihəmizdə iştirak etməyi və tərtib etdiyiniz istənilən növ (izahlı, tərcümə və ya terminoloji) lüğəti “Bildilçin” proqram təminatına daxil edilməsini arzulayırsınızsa, bizimlə elektron poçt vasitəsilə əlaqə yaradın: <a href=\"mailto:feedback@mail.example\">feedback@mail.example</a></p>\n" +
                        "<p> </p>\n" +
                        "<p>Hörmətlə,<br>“Bildilçin” yaradıcı komandası</p>";
                break;
            case "ru":
                bodyHtml = "<p><strong>Дорогие пользователи! </strong></p>\n" +
                        "<p>Если Вам нравится приложение «Bildilçin», примите участие в его улучшении и развитии:</p>\n" +
                        "<ul>\n" +
                        "<li>Сообщайте нам об опечатках, обнаруженных в словарях. Это занимает считанные секунды – не выходя из словарной статьи, выделите ошибочный фрагмент и нажмите на кнопку «Сообщить об ошибке» (расположена в правом верхнем углу);</li>\n" +
                        "<li><a href=\"https://play.google.com/store/apps/details?id=org.pritatro.bildilcin\">Оцените приложение и напишите положительный отзыв</a>. Уверены, растущая популярность проекта может вдохновить различных авторов предоставить нам свои словари, которые мы с удовольствием добавим в «Bildilçin» для вашего пользования.</li>\n" +
                        "</ul>\n" +
                        "<p> </p>\n" +
                        "<p><strong>Дорогие авторы словарей!</strong></p>\n" +
                        "<p>Если вы желаете принять участие в нашем некоммерческом проекте, предоставив для включения в приложение «Bildilçin» разработанный вами словарь любого назначения (толковый, переводческий или терминологический), свяжитесь с нами, отправив сообщение на электронный адрес: <a href=\"mailto:feedback@mail.example\">feedback@mail.example</a></p>\n" +
                        "<p> </p>\n" +
                        "<p>С уважением,<br>Команда создателей “Bildilçin”</p>";
                break;
            case "en":
                bodyHtml = "<p><strong>Dear users!</strong></p>\n" +
                        "<p>If you like “Bildilçin” application, participate in its improvement and development process:</p>\n" +
                        "<ul>\n" +
                        "<li>Inform us about literal errors you discover within dictionaries. This takes not more than a couple of seconds – without leaving the dictionary entry, just select text fragment, which contains error, and press “Report an error” button (located in the right upper corner);</li>\n" +
                        "<li><a href=\"https://play.google.com/store/apps/details?id=org.pritatro.bildilcin\">Rate the application and provide positive feedback</a>. We believe that growing popularity of the project may inspire different authors to present us their dictionaries, which we will gladly add to “Bildilchin” for you.</li>\n" +
                        "</ul>\n" +
                        "<p> </p>\n" +
                        "<p><strong>Dear authors of dictionaries!</strong></p>\n" +
                        "<p>If you wish to participate in our non-commercial project, by presenting your dictionary of any purpose (explanatory, translation or terminological) for our adding it into “Bildilçin” application, contact us by e-mail: <a href=\"mailto:feedback@mail.example\">feedback@mail.example</a></p>\n" +
                        "<p> </p>\n" +
                        "<p>Respectfully yours,<br>“Bildilçin” developer team</p>";
                break;
        }

        // Loads the title font from assets on every onCreate; Typeface.createFromAsset throws if
        // the font file is missing.
        Typeface gilroyRegular = Typeface.createFromAsset(getAssets(), "fonts/Gilroy-Regular.ttf");
        infoTitle.setTypeface(gilroyRegular);
        // The title comes from string resources and so follows the locale applied at the top of
        // onCreate, while the body text follows the switch.
        infoTitle.setText(getString(R.string.contact));

        // Runs last, after bodyHtml has been picked in the switch above.
        loadView(bodyHtml);


    }

    /**
     * Finishing ends this activity and returns to whatever screen is below it on the back stack.
     */
    @OnClick(R.id.exitButton)
    void close() {
        finish();
    }


    private void loadView(String bodyHtml) {
        // bodyHtml is passed into getCss, which returns the full document.
        infoWebView.loadDataWithBaseURL(null, getCss(bodyHtml), "text/html", "utf-8", null);

    }

    /**
     * Builds the page in three pieces: a fixed head with styles, then meaning unchanged inside
     * body, then the closing tags. Example: meaning "<p>Hi</p>" gives "<html><head><style
     * ...>...</style></head><body><p>Hi</p></body></html>".
     */
    private String getCss(String meaning) {

        // The @font-face rule maps the Gilroy-Medium asset to the family 'MyFont', and the body,
        // i, b and nested i/b rules all use it. Body and p text take their color from
        // Constants.htmlCellTextColor. The c, z and m rules only style text wrapped in those tags,
        // and m's highlight color comes from Constants.htmlHiglight.
        String letterCss = "<html><head>" +
                "<style type=\"text/css\">" +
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
                "            background-color:" + Constants.htmlHiglight + "        ;}" +
                "</style>" +
                "</head>" +
                "<body>";

        // meaning is appended as is, with no escaping, so it must already be valid HTML markup.
        letterCss = letterCss + meaning;

        // Closes the body and html tags opened in the head string, giving a complete document.
        letterCss = letterCss + "</body></html>";
        return letterCss;
    }

}
