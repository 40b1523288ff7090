/*
 * Lists words in the saved source language, one row per distinct title, from all enabled
 * vocabularies, sorted by ascii_searchable_title. The query runs asynchronously, with a progress
 * bar shown until the first delivery. Each delivery to this fragment's change listener rebuilds
 * the adapter in reloadRows. A tap saves the word through SaveTitleData with code 1 and pushes
 * FragmentSingleTitle. MainActivity's onDataUpdate hides or shows the list. The listHidden flag is
 * kept through view teardown and recreation in a nested bundle, written in onDestroyView or
 * onSaveInstanceState and read back in onCreate and onCreateView.
 */
package org.pritatro.bildilcin.fragments.search_fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.adapter.TitleAdapter;
import org.pritatro.bildilcin.configs.Methods;
import org.pritatro.bildilcin.configs.SaveLangData;
import org.pritatro.bildilcin.configs.SaveTitleData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.fragments.singles.FragmentSingleTitle;
import org.pritatro.bildilcin.listener.ClickListener;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.Word;
import org.pritatro.bildilcin.utils.Utils;

public class FragmentByTitle extends BaseFragment implements MainActivity.DataUpdateListener,
        RealmChangeListener<RealmResults<Word>> {

    private static final String SAVED_BUNDLE_TAG = "saved_bundle";
    /**
     * Raised by onDestroyView and lowered by the next onCreateView or save. It tells
     * onSaveInstanceState to pass on savedState rather than rebuild it.
     */
    private boolean createdStateInDestroyView;
    /**
     * Holds listHidden under SAVED_BUNDLE_TAG, nested in the outer saved-instance bundle under
     * that same key.
     */
    private Bundle savedState = null;

    TitleAdapter titleAdapter;
    LinearLayoutManager mLayoutManager;
    SaveTitleData saveTitleData;
    /**
     * Survives view recreation on the same instance, so onActivityCreated can reuse the loaded
     * results.
     */
    RealmResults<Word> wordsList;
    String langFrom;

    /**
     * Written by onDataUpdate; while true, reloadRows keeps the list gone regardless of the
     * results.
     */
    boolean listHidden;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.emptyTextView)
    TextView emptyTextView;

    @BindView(R.id.titlesRecycler)
    RecyclerView titlesRecycler;

    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_title, container, false);
        ButterKnife.bind(this, v);
        if (savedState != null ) {
            listHidden = (boolean) savedState.getSerializable(SAVED_BUNDLE_TAG);
            createdStateInDestroyView = false;
            // Only the list's visibility is set here; the progress bar and empty text wait for
            // reloadRows.
            if (!listHidden)
                titlesRecycler.setVisibility(View.VISIBLE);
            else
                titlesRecycler.setVisibility(View.GONE);
        }
        return v;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.savedState = savedInstanceState.getBundle(SAVED_BUNDLE_TAG);
        }
    }

    /**
     * Without a view, the stored bundle is passed through as is, even if it is null: the one from
     * onCreate, not yet read back, or the one captured in onDestroyView. With a view, listHidden is
     * current, and a new one is built from it.
     */
    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        if (getView() == null)
            outState.putBundle(SAVED_BUNDLE_TAG, savedState);
        else
            outState.putBundle(SAVED_BUNDLE_TAG, createdStateInDestroyView ? savedState : saveState());
        // Lowered after every save, so a later save with a live view builds new state from
        // listHidden.
        createdStateInDestroyView = false;
        super.onSaveInstanceState(outState);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        saveTitleData = new SaveTitleData(getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        titlesRecycler.setLayoutManager(mLayoutManager);
        initRecyclerView();

        Realm realm = MyApplication.realm;

        // On a recreated view the old results are reused: the listener is attached again and rows
        // are drawn at once. Without valid results a fresh query starts.
        if (wordsList != null && wordsList.isValid()) {
            wordsList.addChangeListener(this);
            reloadRows();
        } else {
            parseVocabulary(realm);
        }
    }

    private void parseVocabulary(Realm realm) {
        // The source language falls back to az when none has been saved.
        langFrom = SaveLangData.langPrefs().getString("langData", "az");
        RealmResults<Vocabulary> vocabularies = realm.where(Vocabulary.class).equalTo("enabled", 1).findAll();
        ArrayList<Integer> list = new ArrayList<>();
        for (Vocabulary voc : vocabularies) {
            list.add(voc.getId());
        }
        // in() takes an array, so the collected ids are copied into one.
        Integer[] values = new Integer[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            values[i] = list.get(i);
        }

        // One word is kept per title. findAllAsync hands back results that are not yet loaded, and
        // the listener added next redraws when they arrive.
        wordsList = realm.where(Word.class)
                .equalTo("enabled", 1)
                .in("vocabulary_id", values)
                .and().equalTo("lang_from", langFrom)
                .distinct("title")
                .sort("ascii_searchable_title")
                .findAllAsync();
        wordsList.addChangeListener(this);
    }

    @Override public void onChange(RealmResults<Word> element) {
        reloadRows();
    }

    private void reloadRows() {
        // Skipped when the fragment is detached. Otherwise a new adapter is bound on every change.
        if (getActivity() != null) {
            titleAdapter = new TitleAdapter(getActivity(), wordsList);
            titlesRecycler.setAdapter(titleAdapter);
            titleAdapter.notifyDataSetChanged();
            // The progress bar is hidden on every delivery, including an empty result or a hidden
            // list.
            progressBar.setVisibility(View.GONE);

            // A hidden list stays gone and the empty text is left alone. An empty result swaps the
            // list for emptyTextView.
            if (listHidden){
                titlesRecycler.setVisibility(View.GONE);
            } else {
                if (wordsList.isEmpty()) {
                    titlesRecycler.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    titlesRecycler.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initRecyclerView() {
        titlesRecycler.addOnItemTouchListener(new Methods.RecyclerTouchListener(getActivity(),
            titlesRecycler, new ClickListener() {
                @Override public void onClick(View view, int position) {

                    // click event
                    Word item = wordsList.get(position);
                    if (item != null) {
                        // Code 1 is what this list passes, where FragmentByDef passes 2. The title
                        // fills both the first and the fourth arguments.
                        saveTitleData.saveTitle(item.getTitle(), 1,
                                item.getVocabulary_id(), item.getTitle(), item.getDesc(), item.getLang_from(),
                                    Utils.getDefinition(item.getDesc()));
                    }

                    // The single-title screen is pushed whether or not an item was saved.
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(new FragmentSingleTitle(false));
                    }
                }
            })
        );
    }

    @Override public void onDataUpdate(String text, boolean isShow) {
        // text is unused. true hides the list; false shows it and scrolls back to the first row
        // when there is one.
        if (isShow) {
            listHidden = true;
            titlesRecycler.setVisibility(View.GONE);
        } else {
            listHidden = false;
            titlesRecycler.setVisibility(View.VISIBLE);
            if (!wordsList.isEmpty())
                titlesRecycler.scrollToPosition(0);
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).registerDataUpdateListener(this);
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        // The flag is autoboxed to a Serializable Boolean that onCreateView casts back.
        state.putSerializable(SAVED_BUNDLE_TAG, listHidden);
        return state;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener stops changes from reaching the destroyed view's fields. The
        // results stay for reuse, and the flag is captured for the next view.
        if (wordsList != null) wordsList.removeChangeListener(this);
        this.savedState = saveState();
        createdStateInDestroyView = true;
    }
}
