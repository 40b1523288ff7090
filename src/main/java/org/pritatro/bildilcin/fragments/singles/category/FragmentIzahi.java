/*
 * Shows one dictionary word's description as styled HTML in a WebView, under the title and
 * subtitle of its vocabulary in the app language. onCreateView reads the saved word title, type
 * and search query from preferences and the vocabulary id from the arguments, then initRealm loads
 * the vocabulary, picks its localized strings, and gets the word either from results handed to the
 * constructor or by an asynchronous lookup by title. setHTML then wraps query matches in <m> tags
 * when type is 2, passes the text through getCss and reveals the card. initRealm must set titleStr
 * and subTitleStr before setHTML reads them.
 */
package org.pritatro.bildilcin.fragments.singles.category;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.configs.Constants;
import org.pritatro.bildilcin.configs.SaveQuery;
import org.pritatro.bildilcin.configs.SaveTitleData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.Word;
import org.pritatro.bildilcin.utils.LocaleHelper;

public class FragmentIzahi extends BaseFragment {

    /**
     * The system recreates the fragment through this constructor; the vocabulary id comes back
     * from the arguments, and the word is looked up again by its title.
     */
    public FragmentIzahi() {
    }

    /**
     * The results are kept in a field, the vocabulary id also in the arguments. The suppression
     * silences lint's check on fragments that have a non-default constructor.
     */
    @SuppressLint("ValidFragment")
    public FragmentIzahi(RealmResults<Word> wordRealmResults, int vocabularyId) {
        this.wordRealmResults = wordRealmResults;
        this.vocabularyId = vocabularyId;
        Bundle args = new Bundle();
        args.putInt("vocabularyId", vocabularyId);
        setArguments(args);
    }

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.card_view)
    CardView card_view;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subTitle)
    TextView subTitle;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Set only by the two-argument constructor, so it is null after the system recreates the
     * fragment, and initRealm then falls back to the lookup by title.
     */
    RealmResults<Word> wordRealmResults;
    RealmResults<Vocabulary> vocabularyRealmResults;
    /**
     * Kept so onDestroyView can detach the listener that initRealm adds to the async result.
     */
    Word word;
    /**
     * Toolbar title from preferences, matched against the word's title in the async lookup.
     */
    String wordTitle;
    /**
     * vocabularyId stays 0 when there are no arguments; type 2 is the only value that turns on
     * query highlighting in setHTML.
     */
    int vocabularyId = 0, type = 0;
    String query;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_izahi, container, false);
        ButterKnife.bind(this, view);
        // These values and the argument below must be in place before initRealm, which filters and
        // renders with them.
        wordTitle = SaveTitleData.titlePrefs().getString("toolbarTitle", "");
        type = SaveTitleData.titlePrefs().getInt("type", 0);
        query = SaveQuery.queryPrefs().getString("query", "");
        // Restores the id after recreation, when the constructor field is lost; getInt gives 0 if
        // the key is absent.
        if (getArguments() != null)
            vocabularyId = getArguments().getInt("vocabularyId");
        initRealm();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Transparent, so the page has no background of its own.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view looks the word up again and listens anew.
        if (word != null)
            word.removeAllChangeListeners();
    }

    /**
     * Filled by initRealm for the language codes ru, az and en; any other code leaves them null,
     * and setHTML then shows empty text views.
     */
    String titleStr, subTitleStr;
    String descriptionStr;

    private void initRealm() {
        // Only enabled vocabularies with the given id; if several match, the loop keeps the
        // strings of the last one.
        vocabularyRealmResults = MyApplication.realm.where(Vocabulary.class)
                .equalTo("enabled", 1)
                .equalTo("id", vocabularyId)
                .findAll();

        for (Vocabulary val : vocabularyRealmResults) {
            switch (LocaleHelper.getLanguage(getActivity())) {
                case "ru":
                    titleStr = val.getTitle_ru();
                    subTitleStr = val.getSub_title_ru();
                    break;
                case "az":
                    titleStr = val.getTitle_az();
                    subTitleStr = val.getSub_title_az();
                    break;
                case "en":
                    titleStr = val.getTitle_en();
                    subTitleStr = val.getSub_title_en();
                    break;
            }

        }

        // Results passed in take priority and render at once with their first word; otherwise the
        // word is searched among the first vocabulary's words.
        if (wordRealmResults != null && wordRealmResults.isValid() && !wordRealmResults.isEmpty()) {
            setHTML(wordRealmResults.get(0));
        } else if (vocabularyRealmResults.isValid() && !vocabularyRealmResults.isEmpty()) {
            // findFirstAsync returns a placeholder at once. Its data arrives only through the
            // listener, which also re-renders on every later change to that object until the
            // view is destroyed. With no match it arrives invalid, and only the spinner goes.
            word = vocabularyRealmResults.get(0).getWords()
                    .where()
                    .equalTo("enabled", 1)
                    .equalTo("title", wordTitle)
                    .distinct("title")
                    .findFirstAsync();
            word.addChangeListener(new RealmChangeListener<Word>() {
                @Override
                public void onChange(Word element) {
                    // An invalid element means the lookup found no word.
                    if (element.isValid())
                        setHTML(element);
                    else
                        progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Nothing happens to the views unless an activity is attached when this runs.
     */
    private void setHTML(Word element) {
        // Guards the async path, whose listener may fire when no activity is attached; getAssets
        // and getString below need one.
        if (getActivity() != null) {
            Typeface font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Gilroy-Regular.ttf");
            title.setTypeface(font2);

            title.setText(titleStr);
            subTitle.setText(subTitleStr);

            if (query == null) {
                descriptionStr = element.getDesc();
            } else {
                // Four passes cover the query as typed, lowercased, uppercased and with its first
                // letter raised; for "kitab" they search "kitab", "kitab", "KITAB" and "Kitab".
                // Pattern.quote makes the query's characters match literally inside the pattern
                // built from R.string.regex. The non-empty check also keeps capitalizeQuery from
                // reaching charAt(0) on an empty string.
                if (!query.equals("") && type == 2) {
                    descriptionStr = element.getDesc()
                            .replaceAll(getString(R.string.regex, Pattern.quote(query)), addTag(query))
                            .replaceAll(getString(R.string.regex, Pattern.quote(query.toLowerCase())), addTag(query.toLowerCase()))
                            .replaceAll(getString(R.string.regex, Pattern.quote(query.toUpperCase())), addTag(query.toUpperCase()))
                            .replaceAll(getString(R.string.regex, Pattern.quote(capitalizeQuery(query))), addTag(capitalizeQuery(query)));
                } else {
                    descriptionStr = element.getDesc();
                }
            }
            // Base and history URLs are null; getCss puts the style head before the text and the
            // closing tags after it.
            webView.loadDataWithBaseURL(null, getCss(descriptionStr), "text/html", "utf-8", null);
            progressBar.setVisibility(View.GONE);
            card_view.setVisibility(View.VISIBLE);
        }
    }

    private String capitalizeQuery(CharSequence query) {

        // Raises only the first character and keeps the rest as is: "kitab" gives "Kitab", "kITAB"
        // gives "KITAB". An empty query would throw at charAt(0).
        return String.valueOf(query.charAt(0)).toUpperCase() + query.subSequence(1, query.length());
    }

    /**
     * The <m> element gets the highlight background from getCss. The result is a replacement
     * text, so the query's own characters are quoted.
     */
    private String addTag(String param) {
        return Matcher.quoteReplacement("<m>" + param + "</m>");
    }


    /**
     * Wraps a fragment in a full HTML page whose style block loads the app font from assets, sets
     * text size and colour, colours the custom c and z tags and gives m the highlight background;
     * sData goes between the opening body tag and the closing tags without escaping.
     */
    private String getCss(String sData) {
        String css = "<html><head><style type=\"text/css\">@font-face {font-family: 'MyFont'"
                + ";src: url(\"file:///android_asset/fonts/Gilroy-Medium.ttf\")}"
                + "body {"
                + "font-family: 'MyFont'"
                + ";font-size: 18px;"
                + "line-height: 26px;"
                + "color: " + Constants.htmlCellTextColor + ";"
                + "}"
                + "        p {"
                + "            line-height: 26px;"
                + "            color: " + Constants.htmlCellTextColor + ";"
                + "        }"
                + "        "
                + "        p:last-child {"
                + "            margin-bottom: 0;"
                + "            padding-bottom: 0;"
                + "        }"
                + "        "
                + "        i {"
                + "            font-family:'MyFont'"
                + "        }"
                + "        "
                + "        b {"
                + "            font-family:'MyFont'"
                + "        }"
                + "        "
                + "        i > b {"
                + "            font-family:'MyFont'"
                + "        }"
                + "        "
                + "        b > i {"
                + "            font-family:'MyFont'"
                + "        }"
                + "        "
                + "        c {"
                + "            color: #FC675B;"
                + "        }"
                + "        "
                + "        z {"
                + "            color: #A6ABB9;"
                + "        }"
                + "        "
                + "        m {"
                + "            background-color:" + Constants.htmlHiglight + "        ;}"
                + "</style></head>"
                + "<body>";

        String htmlCloseTags = "</body>" +
                "</html>";

        return css + sData + htmlCloseTags;
    }

}
