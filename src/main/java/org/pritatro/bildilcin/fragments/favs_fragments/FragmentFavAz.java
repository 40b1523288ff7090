/*
 * Shows the saved favourite words whose source language is Azerbaijani ("az"), optionally narrowed
 * to titles that start with a search prefix. onAttach registers the fragment with MainActivity,
 * which later calls onFavsSearch; that call and onActivityCreated both rebuild the list through
 * parseVocabulary. parseVocabulary first collects the ids of enabled vocabularies, then queries
 * favourites limited to those ids, and finally installs a new adapter. The recycler and an
 * empty-state text share the screen, and each load that reaches the views leaves exactly one of
 * them visible.
 */
package org.pritatro.bildilcin.fragments.favs_fragments;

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
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.adapter.FavAdapter;
import org.pritatro.bildilcin.configs.SaveTitleData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.favs.FavWord;

public class FragmentFavAz extends BaseFragment implements MainActivity.FavsSearchListner {

    //region default init
    SaveTitleData saveTitleData;
    LinearLayoutManager mLayoutManager;
    /**
     * parseVocabulary sets wordsList to the latest query result and titleAdapter to the adapter
     * built on it. initRecyclerView reads both, so a load with an attached activity must have run
     * first.
     */
    FavAdapter titleAdapter;
    RealmResults<FavWord> wordsList;
    /**
     * ButterKnife fills these in onCreateView, and they are null before that.
     */
    @BindView(R.id.favAzRecycler) RecyclerView favAzRecycler;
    @BindView(R.id.emptyTextView) TextView emptyTextView;
    //endregion

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favs, container, false);
        // This has to run before onActivityCreated uses favAzRecycler and emptyTextView.
        ButterKnife.bind(this, view);
        saveTitleData = new SaveTitleData(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mLayoutManager = new LinearLayoutManager(getActivity());
        favAzRecycler.setLayoutManager(mLayoutManager);
        // Any touch on the list hides the soft keyboard. Returning false leaves the event
        // unconsumed, so the list still scrolls and its items still receive taps.
        favAzRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager immhide = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                immhide.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        // An empty prefix takes the branch without beginsWith, so the first screen lists every
        // Azerbaijani favourite from enabled vocabularies.
        parseVocabulary("");
    }

    private void parseVocabulary(String searchText){
        // The list's language picks the locale for lowercasing the search text.
        String languageToLoad  = "az";

        // Only vocabularies whose enabled field equals 1 count, and favourites from every other
        // vocabulary are left out of both queries below.
        RealmResults<Vocabulary> vcb = MyApplication.realm.where(Vocabulary.class)
                .equalTo("enabled", 1)
                .findAll();

        ArrayList<Integer> listVocs = new ArrayList();
        for (Vocabulary v : vcb){
            listVocs.add(v.getId());
        }

        // Realm's in() filter takes an array, so the ids are copied into an Integer[]. For
        // example, with vocabularies 3 and 7 enabled, vocsList is {3, 7}.
        Integer[] vocsList = new Integer[listVocs.size()];
        for (int i = 0; i < listVocs.size(); i++){
            vocsList[i] = listVocs.get(i);
        }

        try {
            // searchText must not be null, and an empty string means no prefix filter.
            if (!searchText.equals("")) {
                // This keeps favourites from enabled vocabularies whose lang_from is "az" and
                // whose title starts with the prefix, ignoring case. distinct("title") merges
                // equal titles, so "alma" saved from vocabularies 3 and 7 appears once. Under the
                // az locale "I" lowercases to dotless "ı", so typing "IL" searches for "ıl".
                wordsList = MyApplication.realm.where(FavWord.class)
                        .in("vocabulary_id", vocsList)
                        .equalTo("lang_from", "az")
                        .beginsWith("title", searchText.toLowerCase(new Locale(languageToLoad)), Case.INSENSITIVE)
                        .distinct("title")
                        .findAll();
            } else {
                wordsList = MyApplication.realm.where(FavWord.class)
                        .in("vocabulary_id", vocsList)
                        .equalTo("lang_from", "az")
                        .distinct("title")
                        .findAll();
            }

            // When the fragment is detached, the query still runs and replaces wordsList, but the
            // adapter and the views stay unchanged.
            if (getActivity() != null) {
                // Each load builds a new adapter rather than refreshing the old one, because
                // wordsList now refers to a different RealmResults object.
                titleAdapter = new FavAdapter(getActivity(), wordsList, mFragmentNavigation);
                favAzRecycler.setAdapter(titleAdapter);
                titleAdapter.notifyDataSetChanged();

                if (wordsList.isEmpty()) {
                    favAzRecycler.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    favAzRecycler.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the current adapter and the empty-state toggle without querying again. It throws
     * NullPointerException if no load has created titleAdapter yet.
     */
    public void initRecyclerView(){
        titleAdapter.notifyDataSetChanged();

        if (wordsList.isEmpty()) {
            favAzRecycler.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            favAzRecycler.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException unless the host is MainActivity.
        MainActivity mainActivity = (MainActivity) context;

        mainActivity.regFavSearch(this);
    }

    /**
     * The open flag is ignored, and every text, including an empty one, runs the full query again.
     */
    @Override
    public void onFavsSearch(String text, boolean open) {
        parseVocabulary(text);

    }

}
