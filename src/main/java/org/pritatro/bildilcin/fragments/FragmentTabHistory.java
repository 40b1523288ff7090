/*
 * Lists the words the user has viewed, limited to enabled vocabularies, one row per title and
 * newest first, and lets the user search, open or clear them. onActivityCreated sets up the list
 * and its touch handling and runs the first, unfiltered query. MainActivity then feeds typed text
 * through onFavsSearch, which reruns the same query with a prefix. Tapping a row stores that entry
 * with SaveTitleData and pushes a FragmentSingleTitle. The delete-all menu item confirms through a
 * dialog whose buttons call onClick, which removes every history record and switches to the
 * empty-state text.
 */
package org.pritatro.bildilcin.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import org.pritatro.bildilcin.adapter.HisAdapter;
import org.pritatro.bildilcin.configs.Methods;
import org.pritatro.bildilcin.configs.SaveLangData;
import org.pritatro.bildilcin.configs.SaveTitleData;
import org.pritatro.bildilcin.fragments.singles.FragmentSingleTitle;
import org.pritatro.bildilcin.listener.ClickListener;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.hist.HisWord;

// History fragment
public class FragmentTabHistory extends BaseFragment implements MainActivity.FavsSearchListner, DialogInterface.OnClickListener {

    @BindView(R.id.emptyTextView)
    TextView emptyTextView;
    @BindView(R.id.hisRecycler)
    RecyclerView hisRecycler;

    /**
     * The current query result: the adapter shows this list and item clicks index into it, so
     * parseVocabulary replaces both together.
     */
    RealmResults<HisWord> wordsList;

    LinearLayoutManager mLayoutManager;
    HisAdapter titleAdapter;
    SaveTitleData saveTitleData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_history, container, false);
        ButterKnife.bind(this, rootView);

        // Every query here goes through the shared MyApplication.realm, so a closed instance is
        // replaced with a fresh default one before any use.
        if (MyApplication.realm.isClosed())
            MyApplication.realm = Realm.getDefaultInstance();

        saveTitleData = new SaveTitleData(getActivity());

        if (getActivity() != null) {
            ((MainActivity) getActivity()).updateToolbarTitleWithSearch(getString(R.string.history));
        }

        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mLayoutManager = new LinearLayoutManager(getActivity());
        hisRecycler.setLayoutManager(mLayoutManager);

        // Hides the soft keyboard on any touch on the list, for example after typing a search.
        hisRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false leaves the event unconsumed, so scrolling and item clicks still
                // work.
                return false;
            }
        });

        hisRecycler.addOnItemTouchListener(new Methods.RecyclerTouchListener(getActivity(), hisRecycler, new ClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // pos refers to the list currently shown, which after a search is the filtered
                // one.
                HisWord model = wordsList.get(pos);

                if (model != null) {
                    // The card opens in the language the word was viewed in.
                    saveTitleData.saveTitle(model.getTitle(), 1, model.getVocabulary_id(), model.getTitle(), model.getDesc(),
                            model.getLang_from(), model.getDesc());

                    // With no navigation attached the entry is still saved, but no screen opens.
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(new FragmentSingleTitle(false));
                    }
                }
            }
        }));

        // An empty string takes the unfiltered branch of the query.
        parseVocabulary("", MyApplication.realm);
    }

    // History options menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.favhis_menu, menu);
    }

    // Handle the delete-all action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionDeleteAll) {
            showAlert();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAlert() {
        // This local query over all history only decides whether the dialog is worth showing.
        RealmResults<HisWord> wordsList = MyApplication.realm.where(HisWord.class).findAll();

        if (getActivity() == null || wordsList.size() == 0) return;

        // Create dialog box
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.historyDeleteAll))
                .setMessage(getString(R.string.areSure))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), this)
                .setNegativeButton(getString(R.string.cancel), this)
                .create()
                .show();
    }

    // Confirm alert dialog
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                MyApplication.realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        // Deletes all history, including words from vocabularies not currently
                        // enabled. This local list shadows the field, which is why the field is
                        // reached through FragmentTabHistory.this below.
                        final RealmResults<HisWord> wordsList = realm.where(HisWord.class).findAll();
                        wordsList.deleteAllFromRealm();
                        titleAdapter.notifyDataSetChanged();

                        // The field's contents decide whether the list or the empty-state text is
                        // visible.
                        if (FragmentTabHistory.this.wordsList.isEmpty()) {
                            hisRecycler.setVisibility(View.GONE);
                            emptyTextView.setVisibility(View.VISIBLE);
                        } else {
                            hisRecycler.setVisibility(View.VISIBLE);
                            emptyTextView.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }

    private void parseVocabulary(String text, Realm realm) {
        // The saved language code, or "az" when none is stored, sets the locale used to lowercase
        // the search text.
        String langPref = SaveLangData.langPrefs().getString("langData", "az");

        // Only words whose vocabulary has enabled equal to 1 are listed; their ids are collected
        // below.
        RealmResults<Vocabulary> vocabularies = realm.where(Vocabulary.class).equalTo("enabled", 1).findAll();
        ArrayList<Integer> integerArrayList = new ArrayList<>();

        for (Vocabulary vocabulary : vocabularies) {
            integerArrayList.add(vocabulary.getId());
        }

        // The ids are copied into an Integer array because the in() filter takes an array of
        // values.
        Integer[] integerArray = new Integer[integerArrayList.size()];
        for (int i = 0; i < integerArrayList.size(); i++) {
            integerArray[i] = integerArrayList.get(i);
        }

        try {
            // A non-empty text narrows the list to titles starting with it, ignoring case: "ab"
            // matches both "Abc" and "abd". Both branches keep one row per title and sort the
            // remaining rows by date, newest first.
            if (!text.equals("")) {
                wordsList = realm.where(HisWord.class)
                        .in("vocabulary_id", integerArray)
                        .beginsWith("title", text.toLowerCase(new Locale(langPref)), Case.INSENSITIVE)
                        .distinct("title")
                        .findAll()
                        .sort("date", Sort.DESCENDING);
            } else {
                wordsList = realm.where(HisWord.class)
                        .in("vocabulary_id", integerArray)
                        .distinct("title")
                        .findAll()
                        .sort("date", Sort.DESCENDING);
            }

            // While detached, the query still runs, but no adapter is built and the views are left
            // as they were.
            if (getActivity() != null) {
                // A new adapter is made for each query so that it always wraps the list now held
                // in wordsList.
                titleAdapter = new HisAdapter(getActivity(), wordsList);
                hisRecycler.setAdapter(titleAdapter);
                titleAdapter.notifyDataSetChanged();

                // Empty results hide the list and show the empty-state text instead.
                if (wordsList.isEmpty()) {
                    hisRecycler.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    hisRecycler.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Register search listener
    @Override
    public void onAttach(Context context) {
        // Registers with MainActivity so that its search input reaches onFavsSearch; the cast
        // below assumes that host.
        super.onAttach(context);
        ((MainActivity) context).regFavSearch(this);
    }

    @Override
    public void onFavsSearch(String text, boolean isSearch) {
        // isSearch is not used: every call reruns the query with the given text, so an empty text
        // restores the full list.
        parseVocabulary(text, MyApplication.realm);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
