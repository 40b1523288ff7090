/*
 * Shows an information screen with an acknowledgement text: onCreate applies the stored language
 * and theme, inflates the layout, binds the views through ButterKnife, picks an HTML fragment by
 * language code and passes it to the rendering path. On that path loadView asks getCss to wrap the
 * fragment in a complete HTML page with an embedded style sheet, then loads the page into the
 * WebView. The order in onCreate matters: locale and theme come before setContentView, and binding
 * comes after it but before any view is touched. The exit button's click handler closes the
 * screen.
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

public class AppInfoActivity2 extends AppCompatActivity {

    /**
     * The bound view fields are assigned by the generated binding during ButterKnife.bind, so they
     * stay null until that call in onCreate.
     */
    @BindView(R.id.infoTitle)
    TextView infoTitle;

    @BindView(R.id.exitButton)
    ImageButton exitButton;

    @BindView(R.id.infoWebView)
    WebView infoWebView;

    /**
     * Holds only the body fragment without html, head or body tags; getCss adds those.
     */
    String bodyHtml;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before any layout or string is loaded, so everything read afterwards uses the
        // stored language.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(MyApplication.context));

        SharedPreferences themePrefs = ThemeData.themePrefs();     // get stored theme Id
        // Falls back to theme id 0 when no theme has been saved yet.
        int userTheme = themePrefs.getInt("themeId", 0);
        // This must run before setContentView, because Android applies an activity's theme to
        // views as they are inflated.
        ThemeUtils.onActivityCreateSetTheme(this, userTheme);        // set Theme to Activity

        setContentView(R.layout.fragmnet_info);

        // Binding needs the inflated layout, so it must follow setContentView; it fills infoTitle,
        // exitButton and infoWebView and wires the exit click.
        ButterKnife.bind(this);

        // With a transparent background, the themed activity background shows behind the page
        // text.
        infoWebView.setBackgroundColor(Color.TRANSPARENT);

        // Only "az", "ru" and "en" assign bodyHtml. Any other language code leaves it null when it
        // reaches loadView.
        switch (LocaleHelper.getLanguage(MyApplication.context)) {
            case "az":
                // Azerbaijani body: a thank-you paragraph followed by a bulleted list whose bold
                // entries are the people thanked.
                bodyHtml = "<p>İlk növbədə, proqramda istifadə etdiyimiz lüğətlərin müəllifləri, redaktorları və digər tərtibatçılarına böyük və əziyyətli əməklərinə görə xüsusi minnətdarlığımızı bildiririk. </p>\n\n" +
                        "<p>Bundan əlavə, layihəmizdə bilavasitə iştirak etmiş hər bir kəsə ürəkdən təşəkkür edirik:</p>\n\n" +
                        "<ul>\n" +
                        "<li>\n" +
                        "Azərbaycan Milli Elmlər Akademiyasının vitse-prezidenti, filologiya elmləri doktoru, professor <b>Tural Bayramlı Elçin oğluna</b> layihənin ideyasını dəstəklədiyinə görə;\n" +
                        "</li>\n\n" +
                        "<li>\n" +
                        "Azərbaycan Milli Elmlər Akademiyasının Nəsimi adına Dilçilik İnstitutunun direktoru, filologiya elmləri doktoru, professor <b>Nicat Qaradağlı Rövşən oğluna</b> İnstitutun hazırladığı lüğətləri istifadə etmək imkanını təqdim etdiyinə görə;\n" +
                        "</li>\n\n" +
                        "<li>\n" +
                        "Azərbaycan Dövlət Dillər Universitetinin tələbələri – <b>Leyla Məmmədli Orxan qızı</b> və <b>Nərmin Quliyeva Elşən qızına</b> proqrama daxil edilmiş lüğətlərin elektron versiyalarının hazırlanması ilə bağlı könüllü və fədakar əməklərinə görə.\n" +
                        "</li>\n" +
                        "</ul>";
                break;
            case "ru":
                // Russian version of the same body, with the same paragraph and list structure.
                bodyHtml = "<p>Прежде всего, мы выражаем особую благодарность всем авторам, редакторам и остальным составителям словарей, используемых в приложении, за их объёмный и кропотливый труд. </p>\n\n" +
                        "<p>Кроме того, сердечно благодарим каждого, кто принял непосредственное участие в проекте: </p>\n" +
                        "<ul>\n" +
                        "<li>\n" +
                        "Вице-президента Национальной Академии Наук Азербайджанской Республики, доктора филологических наук, профессора <b>Турала Байрамлы Эльчин оглы</b> за поддержку идеи проекта;\n" +
                        "</li>\n\n" +
                        "<li>\n" +
                        "Директора Института языкознания имени Насими при Национальной Академии Наук Азербайджанской Республики, доктора филологических наук, профессора <b>Ниджата Карадаглы Ровшан оглы</b> за предоставленную возможность использовать словари, разработанные Институтом;\n" +
                        "</li>\n\n" +
                        "<li>\n" +
                        "Студентов Азербайджанского Университета Языков – <b>Лейлу Мамедли Орхан гызы</b> и <b>Нармин Кулиеву Эльшан гызы</b>, за добровольный и самоотверженный труд по подготовке электронных версий словарей, включённых в приложение.\n" +
                        "</li>\n" +
                        "</ul>";
                break;
            case "en":
                // English version of the same body; its extra blank lines between list items make
                // no difference once the HTML is rendered.
                bodyHtml = "<p>First, we would like to express our special appreciation to all authors, editors and other compilers of the dictionaries, which were used in the application, for their immense and painstaking work.</p>\n" +
                        "<p>Furthermore, we heartily thank everyone who directly participated in the project:</p>\n" +
                        "<ul>\n" +
                        "<li>The vise-president of Azerbaijan National Academy of Sciences, doctor of philological sciences, professor <b>Bayramli Tural Elchin oglu </b>for supporting the idea of the project;</li>\n\n\n\n" +
                        "<li>The Director of Institute of Linguistics named after Nasimi of Azerbaijan National Academy of Sciences, doctor of philological sciences, professor <b>Garadagli Nijat Rovshan oglu</b> for providing an opportunity to use the dictionaries compiled by Institute;</li>\n\n\n" +
                        "<li>The students of Azerbaijan University of Languages – <b>Leyla Mammadli Orkhan</b> and <b>Narmin Guliyeva Elshan</b>, for their voluntary and dedicated work on preparing e-versions of the dictionaries used in the application.</li>\n" +
                        "</ul>";
                break;
        }

        // The title uses the regular weight of the font, loaded from the app assets each time the
        // screen is created, while the body text gets the medium weight through the CSS @font-face
        // rule.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/Gilroy-Regular.ttf");
        infoTitle.setTypeface(myCustomFont);
        infoTitle.setText(getString(R.string.spravka));

        // bodyHtml is read here only once and is not used again after the page is built.
        loadView(bodyHtml);
    }

    /**
     * Builds the complete page and loads it as inline data rather than fetching it from a URL.
     */
    private void loadView(String definition) {
        String htmlData = getCss(definition);
        // Declaring utf-8 makes the Cyrillic and Azerbaijani letters in the page decode correctly;
        // the base URL and the history URL are both left null.
        infoWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }

    /**
     * Returns style head + fragment + closing tags; for example, "<p>Hi</p>" becomes
     * "<html><head><style ...>...</style></head><body><p>Hi</p></body></html>". Java string
     * concatenation puts the text null in place of a null fragment.
     */
    private String getCss(String definition) {
        // The body and paragraph colours and the highlight colour of m come from Constants, and
        // the custom tags c, z and m get their own colours, so a fragment can use these tags for
        // styling.
        String css =  "<html><head><style type=\"text/css\">" +
                "@font-face {font-family: 'MyFont';" +
                "src: url(\"file:///android_asset/fonts/Gilroy-Medium.ttf\")}" +
                "body {font-family: 'MyFont';font-size: 18px;" +
                "line-height: 26px;" +
                "color: " + Constants.htmlCellTextColor + ";}" +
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
                "                a {" +
                "            color: #FF5F53;" +
                "        }" +
                "                z {" +
                "            color: #A6ABB9;" +
                "        }" +
                "                m {" +
                "            background-color:" + Constants.htmlHiglight +
                "        ;}</style></head><body>";
        // Closes the body and html elements opened at the end of the style block.
        String append = "</body></html>";
        return css + definition + append;
    }

    /**
     * The generated binding attaches this handler to the exit button; finish ends this activity.
     */
    @OnClick(R.id.exitButton)
    void close() {
        finish();
    }

}
