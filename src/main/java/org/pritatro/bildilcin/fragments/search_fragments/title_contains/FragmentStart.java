/*
 * Lists words whose title begins with the search text, case-insensitively, from enabled
 * vocabularies in the chosen source language. Tapping a row stores the word through SaveTitleData
 * and opens FragmentSingleTitle. MainActivity drives the fragment through two listeners registered
 * in onAttach: onDataUpdate reruns the prefix search, and onSingleTitleCheck goes straight to a
 * word whose title equals the query. Both open a default Realm, query it and close it. Whether the
 * list was showing is the only state kept across recreation; onDestroyView and onSaveInstanceState
 * write it, and onCreate and onCreateView read it back.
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

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.adapter.StartAdapter;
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

public class FragmentStart extends BaseFragment implements MainActivity.DataUpdateListener,
        MainActivity.GoToSingleTitleListener {

    /**
     * Visibility snapshot from onDestroyView or from the restored instance state; null until one
     * of those happens.
     */
    private Bundle savedState = null;
    /**
     * True between onDestroyView and the next onSaveInstanceState, telling the save to reuse that
     * snapshot.
     */
    private boolean createdStateInDestroyView;


    @BindView(R.id.startRecycler)
    RecyclerView startRecycler;

    @BindView(R.id.emptyTextView)
    TextView emptyTextView;

    String langFrom;

    /**
     * Results of the last prefix search; the click handler reads rows from it by adapter position.
     */
    RealmResults<Word> wordsList;

    /**
     * True while the list holds results for a query.
     */
    boolean isVisible;

    SaveTitleData saveTitleData;

    StartAdapter startAdapterHighlight;
    LinearLayoutManager mLayoutManager;

    /**
     * Key for both the outer entry in the instance state and the boolean inside the nested Bundle.
     */
    private static final String SAVED_BUNDLE_TAG = "saved_bundle1";

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_start , container , false);
        ButterKnife.bind(this , view);

        // Rebuilds the list only if it was showing when the view was destroyed or the state was
        // saved.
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
            // Restore last state
            savedState = savedInstanceState.getBundle(SAVED_BUNDLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // After onDestroyView, isVisible is false, so the snapshot taken there is kept; a live,
        // visible fragment saves a fresh one.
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

        // saveTitleData is assigned only here, so the click handler and checkQuery depend on this
        // having run.
        saveTitleData = new SaveTitleData(getActivity());

        mLayoutManager = new LinearLayoutManager(getActivity());
        startRecycler.setLayoutManager(mLayoutManager);
        initRecyclerView();
    }

    private void parseVocabulary(Realm realm, String text) {

        SharedPreferences langPrefs = SaveLangData.langPrefs();
        // Source language code, defaulting to "az"; it filters lang_from and sets the locale used
        // to lowercase the text.
        langFrom = langPrefs.getString("langData", "az");

        RealmResults<Vocabulary> vocabularyData = realm.where(Vocabulary.class).equalTo("enabled" , 1).findAll();

        // Ids of enabled vocabularies, copied into an array for the in() filter.
        ArrayList<Integer> vListInt = new ArrayList<>();
        for (Vocabulary s : vocabularyData)
            vListInt.add(s.getId());
        Integer[] arrayInt = new Integer[vListInt.size()];
        for (int i = 0; i< vListInt.size(); i++)
            arrayInt[i] = vListInt.get(i);

        // Prefix match compared case-insensitively: for "ka", "kar" and "Kasa" match but "oka"
        // does not. distinct keeps one row per title, and rows are ordered by
        // ascii_searchable_title.
        wordsList = realm.where(Word.class)
                .equalTo("enabled" , 1)
                .in("vocabulary_id" , arrayInt)
                .equalTo("lang_from" , langFrom)
                .beginsWith("title" , text.toLowerCase(new Locale(langFrom)) , Case.INSENSITIVE)
                .distinct("title")
                .sort("ascii_searchable_title" , Sort.ASCENDING)
                .findAll();

        // Without an attached activity no adapter is built, but wordsList still holds the new
        // results.
        if (getActivity() != null) {
            startAdapterHighlight = new StartAdapter(getActivity(), wordsList, text);
            startRecycler.setAdapter(startAdapterHighlight);
            startAdapterHighlight.notifyDataSetChanged();

            // Exactly one of the list and the empty message is visible after each search.
            if (wordsList.isEmpty()) {
                startRecycler.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            } else {
                startRecycler.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
            }
        }
    }

    private void parseLocal() {

        SharedPreferences prefs = SaveQuery.queryPrefs();
        String text = prefs.getString("query" , "");

        // isValid is false once the Realm behind these results is closed; in that case the query
        // is rerun on a new default instance.
        if (wordsList!= null && wordsList.isValid()) {
            wordsList.load();
            startAdapterHighlight = new StartAdapter(getActivity(), wordsList, text);
            startRecycler.setAdapter(startAdapterHighlight);
            startAdapterHighlight.notifyDataSetChanged();
        } else {
            try (Realm realm = Realm.getDefaultInstance()) {
                parseVocabulary(realm , text);
            }
        }
    }

    private void initRecyclerView() {
        startRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hides the soft keyboard on any touch; returning false lets scrolling and item
                // taps proceed.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken() , 0);

                return false;
            }
        });


        startRecycler.addOnItemTouchListener(new Methods.RecyclerTouchListener(getActivity(), startRecycler, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Word word = wordsList.get(position);

                if (word!= null) {
                    // Stores the tapped word for FragmentSingleTitle to read, even when no
                    // navigation host is set.
                    saveTitleData.saveTitle(word.getTitle(), 1 , word.getVocabulary_id(), word.getTitle(), word.getDesc(), word.getLang_from(), Utils.getDefinition(word.getDesc()));
                }

                if (mFragmentNavigation!= null) {
                    mFragmentNavigation.pushFragment(new FragmentSingleTitle(false));
                }
            }
        }));
    }

    @Override
    public void onDataUpdate(String text , boolean isShow) {
        // When isShow is true, the search runs on a default Realm that is closed afterwards, and
        // the list is marked showing; when false, the list is only marked hidden and the
        // RecyclerView made visible.
        if (isShow) {

            try (Realm realm = Realm.getDefaultInstance()) {
                parseVocabulary(realm , text);
            }

            isVisible = true;
        } else {
            isVisible = false;
            startRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Registers for query updates and exact-title checks; the casts require the host activity
        // to be a MainActivity.
        super.onAttach(context);
        ((MainActivity) context).registerDataUpdateListener(this);
        ((MainActivity) context).registerGoToSingleListener(this);
    }

    /**
     * Packs the current isVisible value into a new Bundle.
     */
    private Bundle saveState() { /* called either from onDestroyView() or onSaveInstanceState() */
        Bundle state = new Bundle();
        state.putSerializable(SAVED_BUNDLE_TAG , isVisible);
        return state;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The snapshot is taken before isVisible is reset; otherwise a later save would record
        // false.
        savedState = saveState();
        createdStateInDestroyView = true;
        isVisible = false;
    }

    @Override
    public void onSingleTitleCheck(String text, boolean isShow) {
        try (Realm realm = Realm.getDefaultInstance()) {
            checkQuery(text, realm);
        }
    }

    /**
     * Exact, case-sensitive title match in the source language, not limited to enabled
     * vocabularies. It keeps its result apart from wordsList, which the list's click handler reads.
     */
    private void checkQuery(String text, Realm realm) {

        SharedPreferences langPrefs = SaveLangData.langPrefs();
        // Also overwrites the langFrom field that the last prefix search set.
        langFrom = langPrefs.getString("langData", "az");

        RealmResults<Word> wordsList = realm.where(Word.class).equalTo("enabled" , 1)
                .equalTo("lang_from" , langFrom)
                .equalTo("title" , text)
                .distinct("title")
                .sort("ascii_searchable_title" , Sort.ASCENDING)
                .findAll();

        // Every row has the same title, so distinct leaves at most one row, and this branch runs
        // whenever a matching word exists; with no match nothing happens.
        if ( wordsList.size() == 1) {
            Word word = wordsList.get(0);

            if (word!= null) {
                saveTitleData.saveTitle(word.getTitle(), 1 , word.getVocabulary_id(), word.getTitle(), word.getDesc(), word.getLang_from(), Utils.getDefinition(word.getDesc()));
            }

            // Opens the detail screen directly, as a tap on the matching row would.
            if (mFragmentNavigation!= null) {
                mFragmentNavigation.pushFragment(new FragmentSingleTitle(false));
            }
        }
    }
}
