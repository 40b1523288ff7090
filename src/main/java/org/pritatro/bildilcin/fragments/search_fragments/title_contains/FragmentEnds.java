/*
 * Searches the titles of all enabled vocabularies for words in the current source language that
 * end with a term, and opens a word's detail screen when a row is tapped. Terms arrive through
 * onDataUpdate once onAttach has registered with MainActivity. The query runs synchronously, and
 * its results feed both the adapter and the click handler, so the positions match. Whether a
 * search is active is kept in isVisible, snapshotted by onDestroyView and written out by
 * onSaveInstanceState, so a recreated fragment reruns the stored query from onCreateView through
 * parseLocal.
 */
package org.pritatro.bildilcin.fragments.search_fragments.title_contains;

import android.content.Context;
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
import org.pritatro.bildilcin.adapter.EndAdapter;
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

public class FragmentEnds extends BaseFragment implements MainActivity.DataUpdateListener {
    
    @BindView(R.id.emptyTextView)
    TextView emptyTextView;
    @BindView(R.id.endRecycler)
    RecyclerView endRecycler;

    EndAdapter endAdapter;
    LinearLayoutManager mLayoutManager;


    /**
     * True while search results are meant to be shown; after recreation it decides whether
     * onCreateView runs the search again.
     */
    boolean isVisible;
    /**
     * Marks that onDestroyView has already captured isVisible before resetting it.
     */
    private boolean createdStateInDestroyView;

    String langFrom;
    /**
     * Latest results; clicks look up rows here by the same positions the adapter shows.
     */
    RealmResults<Word> wordsList;

    SaveTitleData saveTitleData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_end, container, false);
        ButterKnife.bind(this, view);
        saveTitleData = new SaveTitleData(getActivity());
        // savedState was set in onCreate, which runs first.
        if (savedState!=null){
            isVisible = (boolean) savedState.getSerializable(SAVED_BUNDLE_TAG);
            if (isVisible){
                parseLocal();
            }
        }
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState!=null)savedState = savedInstanceState.getBundle(SAVED_BUNDLE_TAG);
    }
    private Bundle savedState = null;
    private static final String SAVED_BUNDLE_TAG = "saved_bundle3";
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (!isVisible){
            // Not searching: pass on the restored or snapshotted bundle, which may be null.
            outState.putBundle(SAVED_BUNDLE_TAG, savedState);
        }else{
            // Searching: prefer the snapshot from onDestroyView, otherwise capture isVisible now.
            outState.putBundle(SAVED_BUNDLE_TAG, createdStateInDestroyView?savedState:saveState());
        }
        // The flag is used once, so a later save records fresh state.
        createdStateInDestroyView = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        saveTitleData = new SaveTitleData(getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        endRecycler.setLayoutManager(mLayoutManager);
        initRecyclerView();
    }
    /**
     * Runs the search on the calling thread with the given Realm and shows the results at once.
     */
    private void parseVocabulary(Realm realm, String query){

        langFrom = SaveLangData.langPrefs().getString("langData", "az");
        RealmResults<Vocabulary> vocabularyList = realm.where(Vocabulary.class).equalTo("enabled", 1).findAll();
        // Ids of all enabled vocabularies
        ArrayList<Integer> vocabularyIds=new ArrayList<>();
        for(Vocabulary vocabulary:vocabularyList){
            vocabularyIds.add(vocabulary.getId());
        }
        // Realm's in() takes an array, so the ids are copied into one; with no enabled vocabulary
        // the array is empty.
        Integer[] values = new Integer[vocabularyIds.size()];
        for(int i=0;i<vocabularyIds.size();i++){
            values[i]=vocabularyIds.get(i);
        }
        // The query is lowercased with the source-language locale, so "LAR" becomes "lar" and
        // matches titles ending in "lar" in any case; distinct keeps one word per title, sorted by
        // its ASCII form.
        wordsList = realm
                .where(Word.class).equalTo("enabled", 1)
                .in("vocabulary_id", values)
                .equalTo("lang_from", langFrom)
                .endsWith("title",query.toLowerCase(new Locale(langFrom)),Case.INSENSITIVE)
                .distinct("title")
                .sort("ascii_searchable_title", Sort.ASCENDING).findAll();
        // Views are touched only while the fragment is attached to an activity.
        if (getActivity()!=null){
            endAdapter = new EndAdapter(getActivity(), wordsList, query);
            endRecycler.setAdapter(endAdapter);
            endAdapter.notifyDataSetChanged();
            if (wordsList.isEmpty()){
                endRecycler.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }else{
                endRecycler.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
            }

        }
    }
    private void parseLocal(){

        String query = SaveQuery.queryPrefs().getString("query","");
        // Results that are still valid are reused instead of querying again; otherwise a default
        // Realm is opened and then closed when the block exits.
        if (wordsList!=null && wordsList.isValid()){
            wordsList.load();
            endAdapter = new EndAdapter(getActivity(),wordsList, query);
            endRecycler.setAdapter(endAdapter);
            endAdapter.notifyDataSetChanged();
        }else{
            try(Realm realm = Realm.getDefaultInstance()){
                parseVocabulary(realm,query);
            }
        }
    }

    private void initRecyclerView() {
        // Touching the list hides the soft keyboard; returning false lets scrolling and item
        // clicks go on.
        endRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) (getActivity()).getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                return false;
            }
        });
        endRecycler.addOnItemTouchListener(new Methods.RecyclerTouchListener(getActivity(), endRecycler, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The title is saved only when get returns a word, but navigation happens either
                // way.
                Word word = wordsList.get(position);
                if (word!=null){
                    saveTitleData.saveTitle(word.getTitle(),1, word.getVocabulary_id(),word.getTitle(),word.getDesc(),word.getLang_from(), Utils.getDefinition(word.getDesc()));
                }
                if(mFragmentNavigation!=null){
                    mFragmentNavigation.pushFragment(new FragmentSingleTitle(false));
                }
            }
        }));
    }
    /**
     * When visibility is true, a search for the term runs; when false, search mode ends and the
     * list is shown.
     */
    @Override
    public void onDataUpdate(String changed, boolean visibility) {
        if (visibility){
            // Uses the application-wide Realm instead of opening a new one.
            parseVocabulary(MyApplication.realm,changed);
            isVisible = true;
        }else{
            isVisible = false;
            endRecycler.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onAttach(Context context) {
        // The host must be a MainActivity, or the cast below throws ClassCastException.
        super.onAttach(context);
        ((MainActivity)context).registerDataUpdateListener(this);
    }
    /**
     * Only the flag is kept; on restore the query is read back from SaveQuery.
     */
    private Bundle saveState(){
        Bundle state = new Bundle();
        state.putSerializable(SAVED_BUNDLE_TAG, isVisible);
        return state;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Taken before isVisible is cleared, so a later save still knows a search was active.
        savedState = saveState();
        createdStateInDestroyView = true;
        isVisible = false;
    }
}
