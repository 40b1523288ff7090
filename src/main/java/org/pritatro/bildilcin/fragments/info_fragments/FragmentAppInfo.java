/*
 * Shows one of three bundled HTML info pages in a WebView, picked by an integer type and by the
 * app's current language. The type is put in the arguments as well as the field, so onCreateView
 * can read it back after a rebuild. onActivityCreated runs after onCreateView and turns the type
 * into a folder name and the language into a file suffix. loadView then reads that asset whole,
 * and getCss wraps it in a styled HTML document before it goes to the WebView.
 */
package org.pritatro.bildilcin.fragments.info_fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.Scanner;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.configs.Constants;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.utils.LocaleHelper;

public class FragmentAppInfo extends BaseFragment {

    @BindView(R.id.infoTitle)
    TextView infoTitle;

    @BindView(R.id.exitButton)
    ImageButton exitButton;

    @BindView(R.id.infoWebView)
    WebView infoWebView;

    String path;
    String locale;

    /**
     * Only 1, 2 and 3 select a page. Any other value leaves path null, which loadView's string
     * concatenation spells as the text null.
     */
    int type; // 1 - about_app, 2 - thanks, 3 - party

    public FragmentAppInfo() {}

    /**
     * A fragment rebuilt by the system through the no-argument constructor gets type back from
     * the arguments.
     */
    @SuppressLint("ValidFragment")
    public FragmentAppInfo(int type_of_info) {
        this.type = type_of_info;
        Bundle args = new Bundle();
        args.putInt("type", type_of_info);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragmnet_info, container, false);
        ButterKnife.bind(this, v);
        // The arguments win over the field, so a rebuilt fragment gets the type given to the
        // original constructor. Without arguments the field keeps its value, which is 0 after the
        // no-argument constructor.
        if (getArguments() != null)
            type = getArguments().getInt("type");
        // The cast assumes the host is MainActivity; any other activity throws ClassCastException
        // here.
        if (getActivity() != null)
            ((MainActivity) getActivity()).updateToolbarTitle("SADAS");
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        switch (type) {
            case 1:
                path = "about_app";
                break;
            case 2:
                path = "thanks";
                break;
            case 3:
                path = "party";
                break;
        }

        // Languages other than az, en and ru fall back to the _Az suffix. Example: type 2 with
        // language en gives path thanks and suffix _En, so loadView opens
        // info/thanks/thanks_En.html.
        switch (LocaleHelper.getLanguage(MyApplication.context)) {
            case "az":
                locale = "_Az";
                break;
            case "en":
                locale = "_En";
                break;
            case "ru":
                locale = "_Ru";
                break;
            default:
                locale = "_Az";
        }

        loadView(path, locale);
    }

    /**
     * The page is the bundled file assets/info/<path>/<path><lang>.html, read as UTF-8 text.
     */
    private void loadView(String path, String lang) {
        String prefix = "info/" + path + "/";
        // The \\A delimiter matches only at the start of input, so the whole stream is one token
        // and next() returns the entire file. Try-with-resources closes the scanner and, with it,
        // the asset stream.
        try (Scanner page = new Scanner(getResources().getAssets().open(prefix + path + lang + ".html"), "UTF-8").useDelimiter("\\A")) {
            // An empty file has no token, so an empty string is wrapped instead.
            infoWebView.loadDataWithBaseURL(null, getCss(page.hasNext() ? page.next() : ""), "text/html", "utf-8", null);
        } catch (IOException e) {
            // On a read failure only the stack trace is printed, and the WebView gets no new
            // content.
            e.printStackTrace();
        }
    }

    /**
     * Wraps the page body in a full HTML document with an inline stylesheet. It loads a font from
     * the app's assets and sets text colour from Constants.htmlCellTextColor. It gives colours to
     * the custom tags c and z and a background to m. The source is inserted as is, without
     * escaping.
     */
    private String getCss(String source) {
        String beforeBody = "<html><head><style type=\"text/css\">" +
                "@font-face {" +
                "font-family: 'MyFont';" +
                "src: url(\"file:///android_asset/fonts/Gilroy-Medium.ttf\")}" +
                "body {font-family: 'MyFont';font-size: 18px;line-height: 26px;color: " + Constants.htmlCellTextColor + ";" +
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
                "            background-color:" + Constants.htmlHiglight +
                "        ;}" +
                "</style></head><body>";

        String afterBody = "</body></html>";
        source = beforeBody + source + afterBody;

        return source;
    }
}
