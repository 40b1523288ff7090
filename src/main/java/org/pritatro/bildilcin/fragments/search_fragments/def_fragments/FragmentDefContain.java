/*
 * Shows the words of one vocabulary whose descriptions contain a search term, and opens a word's
 * detail screen when a row is tapped. onAttach registers with MainActivity, and new terms then
 * arrive through onDataUpdate, which starts an asynchronous Realm query. When the results are
 * ready, its change listener builds a highlighting adapter and switches between the list and the
 * empty message. Whether a search is active is kept in isVisible, which onDestroyView snapshots
 * into savedState and onSaveInstanceState writes out. After recreation, onCreateView reruns the
 * stored query through parseLocal.
 */
package org.pritatro.bildilcin.fragments.search_fragments.def_fragments;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Locale;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.adapter.DefinitionHighlightAdapter;
import org.pritatro.bildilcin.configs.Methods;
import org.pritatro.bildilcin.configs.SaveLangData;
import org.pritatro.bildilcin.configs.SaveQuery;
import org.pritatro.bildilcin.configs.SaveTitleData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.fragments.singles.FragmentSingleTitle;
import org.pritatro.bildilcin.listener.ClickListener;
import org.pritatro.bildilcin.model.realms.Word;
import org.pritatro.bildilcin.utils.LocaleHelper;
import org.pritatro.bildilcin.utils.Utils;

public class FragmentDefContain extends BaseFragment implements MainActivity.DataUpdateListener {

    /**
     * The vocabulary id is kept in the arguments too, so an instance the system recreates through
     * the empty constructor gets it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public FragmentDefContain(int vocabId) {
        vocabularyId = vocabId;
        Bundle args = new Bundle();
        args.putInt("vocabularyId", vocabId);
        setArguments(args);
    }
    /**
     * Used when the system recreates the fragment; vocabularyId then comes back from the arguments
     * in onCreate.
     */
    public FragmentDefContain() {
        // Required empty public constructor
    }
    @BindView(R.id.emptyTextView)
    TextView emptyTextView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.definitionRecycler)
    RecyclerView definitionRecycler;
    DefinitionHighlightAdapter definitionHighlightAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * True while search results are meant to be shown; after recreation it decides whether the
     * search runs again.
     */
    boolean isVisible;
    int vocabularyId = 0;
    /**
     * Results of the latest search; row clicks index into this list, so it has to be the list the
     * adapter was built from.
     */
    RealmResults<Word> wordsList;
    SaveTitleData saveTitleData;
    /**
     * Set when onDestroyView has already captured the state, so onSaveInstanceState reuses that
     * snapshot, because isVisible has been reset to false since then.
     */
    private boolean createdStateInDestroyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_definitions, container, false);
        ButterKnife.bind(this, view);
        // savedState is filled in onCreate, which runs before this, and a restored active search
        // is run again right away.
        if (savedState!=null){
            // The inner bundle holds a Boolean under the same key as the outer one, and it is
            // unboxed here.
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
        // Without arguments the field keeps its default of 0.
        if (getArguments()!=null)vocabularyId = getArguments().getInt("vocabularyId");
    }
    private Bundle savedState = null;
    private static final String SAVED_BUNDLE_TAG = "saved_bundle100";

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Not searching: pass on whatever was restored or snapshotted, which may be null.
        if (!isVisible){
            outState.putBundle(SAVED_BUNDLE_TAG, savedState);
        }else{
            // Searching: use the onDestroyView snapshot if one was taken, otherwise capture
            // isVisible now.
            outState.putBundle(SAVED_BUNDLE_TAG, createdStateInDestroyView?savedState:saveState());
        }
        // The flag is used once, so a save after the view is rebuilt captures fresh state.
        createdStateInDestroyView = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the layout manager and click handling are attached after any
        // restored search has set the adapter.
        saveTitleData = new SaveTitleData(getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        definitionRecycler.setLayoutManager(mLayoutManager);
        initRecyclerView();
    }


    private void parseVocabulary(Realm realm, String query){
        // The default locale is set first because the toUpperCase() call in the query below uses
        // it; this changes the default for the whole process.
        Locale.setDefault(new Locale(LocaleHelper.getLanguage(getActivity())));
        // For the query "ev", the first clause looks for "Ev" exactly and the others look for "
        // ev", "-ev", ".ev", ",ev" or ">ev" in any case. The query must not be empty, because
        // substring(0, 1) throws on an empty string.
        String fromLang = SaveLangData.langPrefs().getString("langData", "az");
        // The bar stays visible until the listener below hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The previous search's listener goes, so its late results can't replace these.
        if (wordsList!=null)wordsList.removeAllChangeListeners();
        // Match the query at the start of the description or right after a separator
        wordsList = realm.where(Word.class).equalTo("enabled", 1).equalTo("vocabulary_id",vocabularyId)
                .findAll().where().contains("desc",query.substring(0, 1).toUpperCase() + query.substring(1),Case.SENSITIVE)
                .or()
                .contains("desc"," "+query.toLowerCase(new Locale(fromLang)),Case.INSENSITIVE)
                .or()
                .contains("desc","-"+query.toLowerCase(new Locale(fromLang)),Case.INSENSITIVE)
                .or()
                .contains("desc","."+query.toLowerCase(new Locale(fromLang)),Case.INSENSITIVE)
                .or()
                .contains("desc",","+query.toLowerCase(new Locale(fromLang)),Case.INSENSITIVE)
                .or()
                .contains("desc",">"+query.toLowerCase(new Locale(fromLang)),Case.INSENSITIVE)
                .distinct("title")
                .sort("ascii_searchable_title", Sort.ASCENDING).findAllAsync();

        // Called when the asynchronous query finishes and again whenever the matched data changes;
        // each call rebuilds the adapter with the query so that matches can be highlighted.
        wordsList.addChangeListener(new RealmChangeListener<RealmResults<Word>>() {
            @Override
            public void onChange(@NonNull RealmResults<Word> results) {
                // Results can arrive after the fragment has detached, and in that case the views
                // are left alone.
                if (getActivity()!=null){
                    progressBar.setVisibility(View.GONE);
                    definitionHighlightAdapter = new DefinitionHighlightAdapter(getActivity(), results, query);
                    definitionRecycler.setAdapter(definitionHighlightAdapter);
                    definitionHighlightAdapter.notifyDataSetChanged();
                    definitionRecycler.setVisibility(View.VISIBLE);
                    // Replaces the visibility set just above, depending on whether anything
                    // matched.
                    if (results.isEmpty()){
                        definitionRecycler.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }else{
                        definitionRecycler.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    /**
     * Reruns the search after recreation, using the query stored in SaveQuery, or an empty string
     * if none is stored.
     */
    private void parseLocal(){

        String query = SaveQuery.queryPrefs().getString("query","");
        // Results that are still valid are reused; load() blocks until a pending async query
        // finishes, so the adapter gets complete data.
        if (wordsList!=null && wordsList.isValid()){
            wordsList.load();
            definitionHighlightAdapter = new DefinitionHighlightAdapter(getActivity(), wordsList, query);
            definitionRecycler.setAdapter(definitionHighlightAdapter);
            definitionHighlightAdapter.notifyDataSetChanged();
            definitionRecycler.setVisibility(View.VISIBLE);
        }else{
            // A default Realm is opened for the search and closed when the block exits.
            try(Realm realm = Realm.getDefaultInstance()){
                parseVocabulary(realm,query);
            }
        }
    }

    private void initRecyclerView() {
        // Any touch on the list hides the soft keyboard; returning false lets scrolling and item
        // clicks still happen.
        definitionRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) (getActivity()).getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                return false;
            }
        });
        definitionRecycler.addOnItemTouchListener(new Methods.RecyclerTouchListener(getActivity(), definitionRecycler, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The title is saved only when get returns a word, but navigation happens either
                // way.
                Word word = wordsList.get(position);
                if (word!=null){
                    saveTitleData.saveTitle(word.getTitle(),2, word.getVocabulary_id(),word.getTitle(),word.getDesc(),word.getLang_from(), Utils.getDefinition(word.getDesc()));
                }
                if(mFragmentNavigation!=null){
                    mFragmentNavigation.pushFragment(new FragmentSingleTitle(true));
                }
            }
        }));
    }
    /**
     * When visibility is true, the list is hidden and a search for the term starts; when false,
     * search mode ends and the list is shown again.
     */
    @Override
    public void onDataUpdate(String changed, boolean visibility) {
        if (visibility){
            definitionRecycler.setVisibility(View.GONE);
            // Uses the application-wide Realm instead of opening a new one.
            parseVocabulary(MyApplication.realm,changed);
            isVisible = true;
        }else{
            isVisible = false;
            definitionRecycler.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onAttach(Context context) {
        // The host must be a MainActivity, or the cast below throws ClassCastException.
        super.onAttach(context);
        ((MainActivity)context).registerDataUpdateListener(this);
    }
    /**
     * Only the flag is saved; on restore the query is read back from SaveQuery.
     */
    private Bundle saveState(){
        Bundle state = new Bundle();
        state.putSerializable(SAVED_BUNDLE_TAG, isVisible);
        return state;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Captured before isVisible is cleared, so a later onSaveInstanceState still records
        // whether a search was active.
        savedState = saveState();
        createdStateInDestroyView = true;
        isVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the async results from calling back into a destroyed fragment.
        if (wordsList!=null)wordsList.removeAllChangeListeners();
    }
}
