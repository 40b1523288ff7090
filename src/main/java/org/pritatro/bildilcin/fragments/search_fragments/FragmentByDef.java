/*
 * Lists words in the saved source language, one row per distinct title, from every enabled
 * vocabulary, ordered by ascii_searchable_title. The Realm query runs asynchronously, and each
 * delivery to this fragment's change listener rebuilds the adapter in reloadRows. A tap stores the
 * word through SaveTitleData with code 2 and pushes FragmentSingleTitle. MainActivity calls
 * onDataUpdate to hide or show the list. That listHidden flag survives view teardown and
 * recreation in a nested bundle, written in onDestroyView or onSaveInstanceState and read in
 * onCreate and onCreateView.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.adapter.DefinitionAdapter;
import org.pritatro.bildilcin.configs.Methods;
import org.pritatro.bildilcin.configs.SaveLangData;
import org.pritatro.bildilcin.configs.SaveTitleData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.fragments.singles.FragmentSingleTitle;
import org.pritatro.bildilcin.listener.ClickListener;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.Word;
import org.pritatro.bildilcin.utils.Utils;

public class FragmentByDef extends BaseFragment implements MainActivity.DataUpdateListener, RealmChangeListener<RealmResults<Word>> {

    private static final String SAVED_BUNDLE_TAG = "saved_bundle";
    /**
     * True from onDestroyView until the next onCreateView or save. It tells onSaveInstanceState
     * that savedState already holds the flag from the destroyed view.
     */
    private boolean createdStateInDestroyView;
    /**
     * Inner bundle holding listHidden under SAVED_BUNDLE_TAG; the outer saved-instance bundle
     * stores this one under the same key.
     */
    private Bundle savedState = null;

    String langFrom;
    SaveTitleData saveTitleData;
    DefinitionAdapter definitionAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Set by onDataUpdate; while true, reloadRows keeps the list gone whatever the results hold.
     */
    boolean listHidden;

    @BindView(R.id.definitionRecycler)
    RecyclerView definitionRecycler;

    /**
     * Kept by the fragment across view recreation, so onActivityCreated can reuse it instead of
     * querying again.
     */
    RealmResults<Word> wordsList;

    @BindView(R.id.emptyTextView)
    TextView emptyTextView;

    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_definitions, container, false);
        ButterKnife.bind(this, v);
        if (savedState != null ) {
            listHidden = (boolean) savedState.getSerializable(SAVED_BUNDLE_TAG);
            createdStateInDestroyView = false;
            // Only the list's visibility is restored here; emptyTextView keeps its layout state
            // until reloadRows runs.
            if (!listHidden)
                definitionRecycler.setVisibility(View.VISIBLE);
            else
                definitionRecycler.setVisibility(View.GONE);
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
     * Without a view, the last stored bundle is passed on unchanged, even if it is null: the one
     * from onCreate, not yet read back, or the one captured in onDestroyView. With a view,
     * listHidden is current, and a new one is built.
     */
    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        if (getView() == null)
            outState.putBundle(SAVED_BUNDLE_TAG, savedState);
        else
            outState.putBundle(SAVED_BUNDLE_TAG, createdStateInDestroyView ? savedState : saveState());
        // Cleared after every save, so a later save with a live view builds fresh state from
        // listHidden.
        createdStateInDestroyView = false;
        super.onSaveInstanceState(outState);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        saveTitleData = new SaveTitleData(getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        definitionRecycler.setLayoutManager(mLayoutManager);
        initRecyclerView();

        // When the view is recreated on the same instance, the listener removed in onDestroyView
        // is attached again. The rows are then drawn at once from the loaded results; otherwise a
        // new query starts.
        if (wordsList != null && wordsList.isValid()) {
            wordsList.addChangeListener(this);
            reloadRows();
        } else {
            parseVocabulary();
        }
    }

    private void parseVocabulary() {
        langFrom = SaveLangData.langPrefs().getString("langData", "az");
        RealmResults<Vocabulary> vocabularies = MyApplication.realm.where(Vocabulary.class).equalTo("enabled", 1).findAll();
        ArrayList<Integer> list = new ArrayList<>();
        for (Vocabulary voc : vocabularies) {
            list.add(voc.getId());
        }
        // The ids are copied into an Integer array because the in() filter takes an array of
        // values.
        Integer[] values = new Integer[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            values[i] = list.get(i);
        }

        // distinct("title") keeps one word per title. findAllAsync returns at once with results
        // not yet loaded, so rows appear only when onChange fires.
        wordsList = MyApplication.realm.where(Word.class)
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
        if (getActivity() != null) {
            // A new adapter is built on every change. The getActivity check skips the whole redraw
            // once the fragment is detached.
            definitionAdapter = new DefinitionAdapter(getActivity(), wordsList);
            definitionRecycler.setAdapter(definitionAdapter);
            definitionAdapter.notifyDataSetChanged();

            // A hidden list stays gone and the empty text is left as it was. Otherwise an empty
            // result shows emptyTextView in place of the list.
            if (listHidden){
                definitionRecycler.setVisibility(View.GONE);
            } else {
                if (wordsList.isEmpty()) {
                    definitionRecycler.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    definitionRecycler.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                }
            }
        }
    }


    private void initRecyclerView() {
        definitionRecycler.addOnItemTouchListener(new Methods.RecyclerTouchListener(getActivity(),
            definitionRecycler, new ClickListener() {
                @Override public void onClick(View view, int position) {

                    // click event
                    Word item = wordsList.get(position);
                    if (item != null) {
                        // This list passes code 2 where FragmentByTitle passes 1. The title fills
                        // both the first and the fourth arguments.
                        saveTitleData.saveTitle(item.getTitle(), 2,
                                item.getVocabulary_id(), item.getTitle(), item.getDesc(), item.getLang_from(),
                                Utils.getDefinition(item.getDesc()));
                    }

                    if (mFragmentNavigation != null) {
                        // The push runs whether or not an item was saved.
                        mFragmentNavigation.pushFragment(new FragmentSingleTitle(false));
                    }
                }
            })
        );
    }

    @Override public void onDataUpdate(String text, boolean isShow) {
        // The text argument is unused. true hides the list; false shows it again and scrolls to
        // the first row when there is one.
        if (isShow) {
            listHidden = true;
            definitionRecycler.setVisibility(View.GONE);
        } else {
            listHidden = false;
            definitionRecycler.setVisibility(View.VISIBLE);
            if (!wordsList.isEmpty())
                definitionRecycler.scrollToPosition(0);
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).registerDataUpdateListener(this);
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        // listHidden is autoboxed to a Serializable Boolean, which onCreateView casts back.
        state.putSerializable(SAVED_BUNDLE_TAG, listHidden);
        return state;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed so no result change reaches the destroyed view's fields. The
        // results are kept for onActivityCreated to reuse.
        if (wordsList != null) wordsList.removeChangeListener(this);
        this.savedState = saveState();
        createdStateInDestroyView = true;
    }
}
