/*
 * Lists words whose title contains the search text strictly inside it, neither at its start nor at
 * its end, and shows an empty-text view when nothing matches. MainActivity passes each query to
 * onDataUpdate, which runs the Realm query in parseVocabulary and installs a new adapter. Tapping
 * a row stores that word through SaveTitleData and pushes FragmentSingleTitle. Whether the list
 * was showing is the only state kept across view and instance recreation: onDestroyView and
 * onSaveInstanceState write it as one boolean in a Bundle, onCreate reads it back, and
 * onCreateView reruns the search from the stored query when it was true.
 */
package org.pritatro.bildilcin.fragments.search_fragments.title_contains;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Locale;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.adapter.MiddleAdapter;
import org.pritatro.bildilcin.configs.Methods;
import org.pritatro.bildilcin.configs.SaveLangData;
import org.pritatro.bildilcin.configs.SaveQuery;
import org.pritatro.bildilcin.configs.SaveTitleData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.fragments.singles.FragmentSingleTitle;
import org.pritatro.bildilcin.listener.ClickListener;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.Word;
import org.pritatro.bildilcin.utils.Utils;

public class FragmentMiddle extends BaseFragment implements MainActivity.DataUpdateListener {

    /**
     * Holds the visibility flag captured in onDestroyView or restored in onCreate; null until one
     * of those happens.
     */
    private Bundle savedState = null;
    /**
     * Set by onDestroyView so onSaveInstanceState passes on that snapshot instead of reading
     * isVisible, which onDestroyView resets to false; cleared after each save.
     */
    private boolean createdStateInDestroyView;
    /**
     * Key for both the outer entry in the instance state and the boolean stored inside the nested
     * Bundle.
     */
    private static final String SAVED_BUNDLE_TAG = "saved_bundle2";

    @BindView(R.id.middleRecycler)
    RecyclerView middleRecycler;

    @BindView(R.id.emptyTextView)
    TextView emptyTextView;

    String langFrom;

    /**
     * Current query results; the click handler indexes into them by adapter position, so they must
     * be the same list the adapter shows.
     */
    RealmResults<Word> wordsList;

    /**
     * True while the list holds results for a query; this flag is the only thing restored after
     * recreation.
     */
    boolean isVisible;

    SaveTitleData saveTitleData;

    MiddleAdapter middleAdapter;
    LinearLayoutManager mLayoutManager;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_middle , container , false);
        ButterKnife.bind(this , view);

        saveTitleData = new SaveTitleData(getActivity());

        // The list is rebuilt only if it was showing; a hidden list stays empty until the next
        // onDataUpdate.
        if (savedState != null) {
            isVisible = (boolean) savedState.getSerializable(SAVED_BUNDLE_TAG);
            if (isVisible)
                parseLocal();

        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getBundle(SAVED_BUNDLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // After onDestroyView, isVisible is already false, so the snapshot taken there is passed
        // on; a live, visible fragment gets a fresh snapshot from saveState instead.
        if (!isVisible)
            outState.putBundle(SAVED_BUNDLE_TAG , savedState);
        else
            outState.putBundle(SAVED_BUNDLE_TAG , createdStateInDestroyView ? savedState : saveState());

        createdStateInDestroyView = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        saveTitleData = new SaveTitleData(getActivity());

        mLayoutManager = new LinearLayoutManager(getActivity());
        middleRecycler.setLayoutManager(mLayoutManager);
        // Touch and click listeners are attached once, after the layout manager is set.
        initRecyclerView();
    }

    private void parseVocabulary(Realm realm, String text) {

        SharedPreferences langPrefs = SaveLangData.langPrefs();
        // Source language code, defaulting to "az"; it filters lang_from and also supplies the
        // locale used to lowercase the query.
        langFrom = langPrefs.getString("langData", "az");

        RealmResults<Vocabulary> vocabularyData = realm.where(Vocabulary.class).equalTo("enabled" , 1).findAll();

        // Ids of enabled vocabularies, copied into an Integer array because the in() filter takes
        // an array.
        ArrayList<Integer> vListInt = new ArrayList<>();
        for (Vocabulary s : vocabularyData)
            vListInt.add(s.getId());
        Integer[] arrayInt = new Integer[vListInt.size()];
        for (int i=0;i<vListInt.size();i++)
            arrayInt[i] = vListInt.get(i);

        // Keeps titles that contain the text but neither start nor end with it, compared
        // case-insensitively: for "ab", "cabd" matches while "abc" and "cab" are excluded.
        // distinct keeps one row per title, and rows are ordered by ascii_searchable_title.
        wordsList = realm.where(Word.class)
                .equalTo("enabled" , 1)
                .in("vocabulary_id" , arrayInt)
                .equalTo("lang_from" , langFrom)
                .contains("title" , text.toLowerCase(new Locale(langFrom)) , Case.INSENSITIVE)
                .and()
                .not()
                .beginsWith("title" , text.toLowerCase(new Locale(langFrom)) , Case.INSENSITIVE)
                .and()
                .not()
                .endsWith("title" , text.toLowerCase(new Locale(langFrom)) , Case.INSENSITIVE)
                .distinct("title")
                .sort("ascii_searchable_title" , Sort.ASCENDING)
                .findAll();

        // Without an attached activity no adapter is built, although wordsList already holds the
        // new results.
        if (getActivity() != null) {
            middleAdapter = new MiddleAdapter(getActivity(), wordsList, text);
            middleRecycler.setAdapter(middleAdapter);
            middleAdapter.notifyDataSetChanged();

            // Exactly one of the list and the empty message is visible after each search.
            if (wordsList.isEmpty()) {
                middleRecycler.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            } else {
                middleRecycler.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
            }
        }
    }

    private void parseLocal() {

        SharedPreferences prefs = SaveQuery.queryPrefs();
        // Last saved query text from the query preferences, or empty if none is stored.
        String text = prefs.getString("query" , "");

        // isValid is false once the Realm that produced these results is closed; in that case a
        // default instance is opened, the query is rerun, and try-with-resources closes the
        // instance.
        if (wordsList!= null && wordsList.isValid()) {
            wordsList.load();
            middleAdapter = new MiddleAdapter(getActivity(), wordsList, text);
            middleRecycler.setAdapter(middleAdapter);
            middleAdapter.notifyDataSetChanged();
        } else {
            try (Realm realm = Realm.getDefaultInstance()) {
                parseVocabulary(realm , text);
            }
        }
    }

    private void initRecyclerView() {
        middleRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hides the soft keyboard on any touch of the list; returning false lets the
                // RecyclerView still handle scrolling and taps.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken() , 0);

                return false;
            }
        });

        middleRecycler.addOnItemTouchListener(new Methods.RecyclerTouchListener(getActivity(), middleRecycler, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Word data = wordsList.get(position);

                // The title is stored even when no navigation host is set; only the push depends
                // on mFragmentNavigation.
                if (data!= null)
                    saveTitleData.saveTitle(data.getTitle(), 1 , data.getVocabulary_id(), data.getTitle(), data.getDesc(), data.getLang_from(), Utils.getDefinition(data.getDesc()));

                if (mFragmentNavigation!= null) {
                    mFragmentNavigation.pushFragment(new FragmentSingleTitle(false));
                }
            }
        }));
    }

    @Override
    public void onDataUpdate(String text , boolean isShow) {
        if (isShow) {
            // Queries through the shared MyApplication.realm rather than opening and closing a
            // default instance.
            parseVocabulary(MyApplication.realm , text);

            isVisible = true;
        } else {
            isVisible = false;
            middleRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).registerDataUpdateListener(this);
    }

    /**
     * Wraps the current isVisible value in a new Bundle under the same key used for the outer
     * entry.
     */
    private Bundle saveState() { /* called either from onDestroyView() or onSaveInstanceState() */
        Bundle state = new Bundle();
        state.putSerializable(SAVED_BUNDLE_TAG , isVisible);
        return state;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The snapshot is taken before isVisible is reset; otherwise a later onSaveInstanceState
        // would record false.
        savedState = saveState();
        createdStateInDestroyView = true;
        isVisible = false;
    }
}
