/*
 * Shows vocabularies in three drag-sortable lists, one per lang_from value az, ru and en, and lets
 * the user reorder them and switch them on or off. onCreateView reopens the shared Realm, stores
 * the number of enabled vocabularies per language through OnOffData and reads those counts back
 * into fields; onActivityCreated then builds the lists. The adapters report drags, reorders and
 * swipes back through the listener methods. A reorder writes display_order to Realm and the id
 * order to shared preferences, which getSampleData reads to order each list the next time it is
 * built. A swipe changes the enabled state in an async Realm transaction, adjusts the stored count
 * and rebuilds all three lists.
 */
package org.pritatro.bildilcin.fragments.settings_fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.adapter.other.DragRealmAdapter1;
import org.pritatro.bildilcin.adapter.other.DragRealmAdapter2;
import org.pritatro.bildilcin.adapter.other.DragRealmAdapter3;
import org.pritatro.bildilcin.configs.OnOffData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.listener.OnCustomerListChangedListener;
import org.pritatro.bildilcin.listener.OnStartDragListener;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.model.realms.Word;
import org.pritatro.bildilcin.utils.dragables.SimpleItemTouchHelperCallback;

/**
 * Serves as the drag-start, list-changed and state listener for all three adapters, which is why
 * each adapter receives this instance three times in its constructor.
 */
public class FragmentLugetlerGurunush extends BaseFragment implements OnStartDragListener, OnCustomerListChangedListener, DragRealmAdapter1.VocabularyStateListener, DragRealmAdapter2.VocabularyStateListener, DragRealmAdapter3.VocabularyStateListener {

    /**
     * Each language has a container layout and a RecyclerView; ButterKnife fills them in
     * onCreateView, and setupRecyclerView shows or hides ruLayout and enLayout.
     */
    @BindView(R.id.azLayout)
    LinearLayout azLayout;
    @BindView(R.id.azRecyclerView)
    RecyclerView azRecyclerView;
    @BindView(R.id.ruLayout)
    LinearLayout ruLayout;
    @BindView(R.id.ruRecyclerView)
    RecyclerView ruRecyclerView;
    @BindView(R.id.enLayout)
    LinearLayout enLayout;
    @BindView(R.id.enRecyclerView)
    RecyclerView enRecyclerView;

    /**
     * Adapter, layout manager and touch helper 1 belong to the az list, 2 to ru and 3 to en.
     */
    DragRealmAdapter1 mAdapter1;
    DragRealmAdapter2 mAdapter2;
    DragRealmAdapter3 mAdapter3;
    RecyclerView.LayoutManager mLayoutManager1;
    RecyclerView.LayoutManager mLayoutManager2;
    RecyclerView.LayoutManager mLayoutManager3;
    ItemTouchHelper mItemTouchHelper1;
    ItemTouchHelper mItemTouchHelper2;
    ItemTouchHelper mItemTouchHelper3;

    /**
     * Created in onCreateView and used to store the per-language counts of enabled vocabularies.
     */
    OnOffData onOffData;
    /**
     * Cached counts of enabled vocabularies per language, loaded in onCreateView; after each
     * successful state change the matching count moves by one and is stored again.
     */
    int getCountAz;
    int getCountRu;
    int getCountEn;
    int VocCountAz = 0;
    int VocCountRu = 0;
    int VocCountEn = 0;

    // Shared preferences used for saving drop position id's.
    private static SharedPreferences mSharedPreferences = MyApplication.context.getSharedPreferences("preference_file", Context.MODE_PRIVATE);
    /**
     * Each reorder callback takes a fresh editor from mSharedPreferences before it writes.
     */
    private static SharedPreferences.Editor mEditor;
    /**
     * One key holds the saved order for all three lists: a reordered list's ids come first, then
     * the other lists' saved ids, so each list keeps its own order.
     */
    private static String LIST_OF_SORTED_DATA_ID = "json_list_sorted_data_id";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_lugetler_gorunush, container, false);
        ButterKnife.bind(this, view);

        onOffData = new OnOffData(getActivity());
        // The shared Realm is closed and replaced by a new default instance, so the queries below,
        // setupRecyclerView, editState and the reorder callbacks all use this instance; Realm
        // instances are confined to the thread that opened them, which here is the UI thread.
        MyApplication.realm.close();
        MyApplication.realm = Realm.getDefaultInstance();
        // Only vocabularies with enabled equal to 1 are counted here, while setupRecyclerView
        // lists every vocabulary of a language whatever its state.
        RealmResults<Vocabulary> vocabularyRealmResultsAz = MyApplication.realm.where(Vocabulary.class).equalTo("lang_from", "az").equalTo("enabled", 1).findAll();
        RealmResults<Vocabulary> vocabularyRealmResultsRu = MyApplication.realm.where(Vocabulary.class).equalTo("lang_from", "ru").equalTo("enabled", 1).findAll();
        RealmResults<Vocabulary> vocabularyRealmResultsEn = MyApplication.realm.where(Vocabulary.class).equalTo("lang_from", "en").equalTo("enabled", 1).findAll();
        // The counts are stored first and then read back from OnOffData.getCount() under countAz,
        // countRu and countEn, with 0 as the default.
        onOffData.saveCountForAz(vocabularyRealmResultsAz.size());
        onOffData.saveCountForRu(vocabularyRealmResultsRu.size());
        onOffData.saveCountForEn(vocabularyRealmResultsEn.size());

        getCountAz = OnOffData.getCount().getInt("countAz", 0);
        getCountRu = OnOffData.getCount().getInt("countRu", 0);
        getCountEn = OnOffData.getCount().getInt("countEn", 0);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after the views have been bound and the Realm reopened in onCreateView.
        setupRecyclerView();
    }

    /**
     * Builds or rebuilds the three lists from the current Realm contents; it is called on first
     * display, after each successful state change and after a refused disable, so a swiped row is
     * redrawn from unchanged data. Each list is queried by lang_from only, ordered through
     * getSampleData, and given a new ItemTouchHelper that wraps its adapter in
     * SimpleItemTouchHelperCallback.
     */
    public void setupRecyclerView() {
        mLayoutManager1 = new LinearLayoutManager(getActivity());
        mLayoutManager2 = new LinearLayoutManager(getActivity());
        mLayoutManager3 = new LinearLayoutManager(getActivity());

        // Nested scrolling is turned off for all three lists, so they take no part in a parent's
        // nested scrolling.
        azRecyclerView.setHasFixedSize(true);
        azRecyclerView.setNestedScrollingEnabled(false);
        azRecyclerView.setLayoutManager(mLayoutManager1);

        ruRecyclerView.setHasFixedSize(true);
        ruRecyclerView.setNestedScrollingEnabled(false);
        ruRecyclerView.setLayoutManager(mLayoutManager2);

        enRecyclerView.setHasFixedSize(true);
        enRecyclerView.setNestedScrollingEnabled(false);
        enRecyclerView.setLayoutManager(mLayoutManager3);

        RealmResults<Vocabulary> vocabularyRealmResults1 = MyApplication.realm.where(Vocabulary.class).equalTo("lang_from", "az").findAll();
        // load() makes sure each result set is loaded before it is iterated below.
        vocabularyRealmResults1.load();
        RealmResults<Vocabulary> vocabularyRealmResults2 = MyApplication.realm.where(Vocabulary.class).equalTo("lang_from", "ru").findAll();
        vocabularyRealmResults2.load();
        RealmResults<Vocabulary> vocabularyRealmResults3 = MyApplication.realm.where(Vocabulary.class).equalTo("lang_from", "en").findAll();
        vocabularyRealmResults3.load();

        // If a language has no vocabularies, the loop body never runs, so that list keeps whatever
        // adapter and visibility it already had.
        for (Vocabulary vocabulary : vocabularyRealmResults1) {
            if (vocabulary != null) {
                RealmList<Vocabulary> vocabularyRealmList = new RealmList<Vocabulary>();
                // Every pass builds a new adapter from the whole result set and attaches it, so
                // the last pass decides what is shown. The previous touch helper is detached first.
                vocabularyRealmList.addAll(vocabularyRealmResults1.subList(0, vocabularyRealmResults1.size()));

                // getSampleData gets an unmanaged copy rather than the query results because it
                // removes matched items from its argument.
                mAdapter1 = new DragRealmAdapter1(getSampleData(vocabularyRealmList), getActivity(), this, this, this);
                ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter1);
                if (mItemTouchHelper1 != null) {
                    mItemTouchHelper1.attachToRecyclerView(null);
                }
                mItemTouchHelper1 = new ItemTouchHelper(callback);
                mItemTouchHelper1.attachToRecyclerView(azRecyclerView);
                azRecyclerView.setAdapter(mAdapter1);
                mAdapter1.notifyDataSetChanged();
            }
        }
        for (Vocabulary vocabulary : vocabularyRealmResults2) {
            if (vocabulary != null) {
                ruLayout.setVisibility(View.VISIBLE);
                RealmList<Vocabulary> vocabularyRealmList = new RealmList<Vocabulary>();
                vocabularyRealmList.addAll(vocabularyRealmResults2.subList(0, vocabularyRealmResults2.size()));

                mAdapter2 = new DragRealmAdapter2(getSampleData(vocabularyRealmList), getActivity(), this, this, this);
                ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter2);
                if (mItemTouchHelper2 != null) {
                    mItemTouchHelper2.attachToRecyclerView(null);
                }
                mItemTouchHelper2 = new ItemTouchHelper(callback);
                mItemTouchHelper2.attachToRecyclerView(ruRecyclerView);
                ruRecyclerView.setAdapter(mAdapter2);
                mAdapter2.notifyDataSetChanged();

            } else {
                ruLayout.setVisibility(View.GONE);
            }
        }
        for (Vocabulary vocabulary : vocabularyRealmResults3) {
            if (vocabulary != null) {
                enLayout.setVisibility(View.VISIBLE);
                RealmList<Vocabulary> vocabularyRealmList = new RealmList<Vocabulary>();
                vocabularyRealmList.addAll(vocabularyRealmResults3.subList(0, vocabularyRealmResults3.size()));

                mAdapter3 = new DragRealmAdapter3(getSampleData(vocabularyRealmList), getActivity(), this, this, this);
                ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter3);
                if (mItemTouchHelper3 != null) {
                    mItemTouchHelper3.attachToRecyclerView(null);
                }
                mItemTouchHelper3 = new ItemTouchHelper(callback);
                mItemTouchHelper3.attachToRecyclerView(enRecyclerView);
                enRecyclerView.setAdapter(mAdapter3);
                mAdapter3.notifyDataSetChanged();
            } else {
                enLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Orders a list by the saved id sequence. Each saved id in turn moves its matching vocabulary
     * from the argument into the result, and whatever is left in the argument is then appended in
     * its existing order. For example, saved [5,2,9] and argument ids [2,7,5] give [5,2,7]: 9
     * finds no match and is skipped, and 7 is appended. The argument is modified, so callers pass
     * a copy; when nothing is saved, the argument itself is returned.
     */
    public static RealmList<Vocabulary> getSampleData(RealmList<Vocabulary> vocabularyRealmList) {
        RealmList<Vocabulary> orderedSampleData = new RealmList<>();
        String listOfElements = mSharedPreferences.getString(LIST_OF_SORTED_DATA_ID, "");
        if (!listOfElements.equals("")) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Integer>>() {
            }.getType();
            // Because ids of all three lists share one saved array, ids from other languages
            // simply find no match in this list.
            List<Integer> listOfSortedDataSetElementsId = gson.fromJson(listOfElements, listType);
            if (listOfSortedDataSetElementsId != null) {
                if (listOfSortedDataSetElementsId.size() > 0) {
                    for (Integer id : listOfSortedDataSetElementsId) {
                        for (Vocabulary vocabulary : vocabularyRealmList) {
                            if (vocabulary.getId() == id) {
                                orderedSampleData.add(vocabulary);
                                // The item is removed inside the for-each, and break follows at
                                // once, so the iterator is never advanced over the changed list.
                                vocabularyRealmList.remove(vocabulary);
                                break;
                            }
                        }
                    }
                }
            }
            // Items with no saved id, such as vocabularies added since the last reorder, end up
            // after the ordered ones.
            if (vocabularyRealmList.size() > 0) {
                orderedSampleData.addAll(vocabularyRealmList);
            }
        } else {
            orderedSampleData = vocabularyRealmList;
        }
        return orderedSampleData;
    }

    @Override
    public void onLeft(int id, String langFrom) {
        // A langFrom other than az, ru or en matches no case, and nothing happens.
        switch (langFrom) {
            case "az":
                if (OnOffData.getCount().getInt("countAz", 0) > 1) {
                    editState(id, 0, langFrom);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.cantDelete))
                            .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    // Runs right after show() and does not wait for the dialog to be dismissed.
                    setupRecyclerView();
                }
                break;
            case "ru":
                if (OnOffData.getCount().getInt("countRu", 0) > 1) {
                    editState(id, 0, langFrom);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.cantDelete))
                            .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    setupRecyclerView();
                }
                break;
            case "en":
                if (OnOffData.getCount().getInt("countEn", 0) > 1) {
                    editState(id, 0, langFrom);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.cantDelete))
                            .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    setupRecyclerView();
                }
                break;
        }
    }

    @Override
    public void onRight(int id, String langFrom) {
        // A right swipe enables the vocabulary with no count check.
        editState(id, 1, langFrom);
    }

    /**
     * Sets the enabled field of a vocabulary and of all its words to state in a background Realm
     * transaction while the activity's progress bar is shown. On success, the cached count for
     * langFrom goes down by one for state 0 and up by one for any other state, is stored through
     * onOffData, and the lists are rebuilt before the progress bar is hidden. For example, countRu
     * 3 with state 0 gives 2, so one more left swipe on a ru vocabulary is still allowed.
     */
    private void editState(final int id, final int state, final String langFrom) {
        // The host activity has to be a MainActivity for this cast and for the progress bar calls.
        final MainActivity main = (MainActivity) getActivity();
        main.showProgressBar();
        MyApplication.realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // The async transaction gets its own background Realm, so the vocabulary is looked
                // up again by id there; objects from the UI-thread instance cannot be used on that
                // thread.
                Vocabulary v = realm.where(Vocabulary.class).equalTo("id", id).findFirst();
                RealmList<Word> words = v.getWords();
                for (Word word : words) {
                    word.setEnabled(state);
                }
                v.setEnabled(state);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // If the fragment is no longer attached, the counts, lists and progress bar are
                // left as they are.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (state == 0) {
                                switch (langFrom) {
                                    case "az":
                                        getCountAz--;
                                        onOffData.saveCountForAz(getCountAz);
                                        break;
                                    case "ru":
                                        getCountRu--;
                                        onOffData.saveCountForRu(getCountRu);
                                        break;
                                    case "en":
                                        getCountEn--;
                                        onOffData.saveCountForEn(getCountEn);
                                        break;
                                }
                            } else {
                                switch (langFrom) {
                                    case "az":
                                        getCountAz++;
                                        onOffData.saveCountForAz(getCountAz);
                                        break;
                                    case "ru":
                                        getCountRu++;
                                        onOffData.saveCountForRu(getCountRu);
                                        break;
                                    case "en":
                                        getCountEn++;
                                        onOffData.saveCountForEn(getCountEn);
                                        break;
                                }
                            }
                            // The lists are rebuilt only after the count is updated, so a later
                            // onLeft checks the new value.
                            setupRecyclerView();
                            main.hideProgressBar();
                        }
                    });
                }
            }
        });
    }


    /**
     * Each adapter's drag handle calls its matching onStartDrag method, which hands the row to
     * that list's current touch helper; before setupRecyclerView has created the helper, the call
     * does nothing.
     */
    @Override
    public void onStartDrag1(RecyclerView.ViewHolder viewHolder) {
        if (mItemTouchHelper1 != null) {
            mItemTouchHelper1.startDrag(viewHolder);
        }
    }

    @Override
    public void onStartDrag2(RecyclerView.ViewHolder viewHolder) {
        if (mItemTouchHelper2 != null) {
            mItemTouchHelper2.startDrag(viewHolder);
        }
    }

    @Override
    public void onStartDrag3(RecyclerView.ViewHolder viewHolder) {
        if (mItemTouchHelper3 != null) {
            mItemTouchHelper3.startDrag(viewHolder);
        }
    }

    /**
     * Saves a reordered list: each vocabulary's display_order becomes its position, and the id
     * order is stored as JSON. Ids [5,2,9] give orders 0,1,2 and the string "[5,2,9]", followed by
     * the other lists' saved ids. apply() writes in the background.
     */
    @Override
    public void onNoteListChanged1(RealmList<Vocabulary> sampleDataSet) {
        // Each display_order write opens and commits its own transaction on the shared Realm,
        // because managed Realm objects can only be changed inside a transaction; a list of n
        // items therefore takes n transactions.
        List<Integer> listOfSortedDataSetElementsId = new ArrayList<>();
        for (int index = 0; index < sampleDataSet.size(); index++) {
            Vocabulary vocabulary = sampleDataSet.get(index);
            listOfSortedDataSetElementsId.add(vocabulary.getId());
            MyApplication.realm.beginTransaction();
            vocabulary.setDisplay_order(index);
            MyApplication.realm.commitTransaction();
        }
        // keepOtherListsOrder reads the value that is still saved, so it has to run before the new
        // string is stored below.
        keepOtherListsOrder(listOfSortedDataSetElementsId);
        Gson gson = new Gson();
        String jsonArrayString = gson.toJson(listOfSortedDataSetElementsId);
        mEditor = mSharedPreferences.edit();
        mEditor.putString(LIST_OF_SORTED_DATA_ID, jsonArrayString);
        mEditor.apply();
    }

    /**
     * Same steps as onNoteListChanged1, applied to the list this callback receives.
     */
    @Override
    public void onNoteListChanged2(RealmList<Vocabulary> sampleDataSet) {
        List<Integer> listOfSortedDataSetElementsId = new ArrayList<>();
        for (int index = 0; index < sampleDataSet.size(); index++) {
            Vocabulary vocabulary = sampleDataSet.get(index);
            listOfSortedDataSetElementsId.add(vocabulary.getId());
            MyApplication.realm.beginTransaction();
            vocabulary.setDisplay_order(index);
            MyApplication.realm.commitTransaction();
        }
        keepOtherListsOrder(listOfSortedDataSetElementsId);
        Gson gson = new Gson();
        String jsonArrayString = gson.toJson(listOfSortedDataSetElementsId);
        mEditor = mSharedPreferences.edit();
        mEditor.putString(LIST_OF_SORTED_DATA_ID, jsonArrayString);
        mEditor.apply();
    }

    /**
     * Same steps as onNoteListChanged1; the ids written here are also merged with the saved ids of
     * the other lists.
     */
    @Override
    public void onNoteListChanged3(RealmList<Vocabulary> sampleDataSet) {
        List<Integer> listOfSortedDataSetElementsId = new ArrayList<>();
        for (int index = 0; index < sampleDataSet.size(); index++) {
            Vocabulary vocabulary = sampleDataSet.get(index);
            listOfSortedDataSetElementsId.add(vocabulary.getId());
            MyApplication.realm.beginTransaction();
            vocabulary.setDisplay_order(index);
            MyApplication.realm.commitTransaction();
        }
        keepOtherListsOrder(listOfSortedDataSetElementsId);
        Gson gson = new Gson();
        String jsonArrayString = gson.toJson(listOfSortedDataSetElementsId);
        mEditor = mSharedPreferences.edit();
        mEditor.putString(LIST_OF_SORTED_DATA_ID, jsonArrayString);
        mEditor.apply();
    }

    /**
     * Appends the saved ids that the reordered list does not hold, so the other lists' order
     * stays saved.
     */
    private static void keepOtherListsOrder(List<Integer> listOfSortedDataSetElementsId) {
        // When nothing is saved, Gson returns null for the empty string, and the list is left as
        // it is.
        List<Integer> saved = new Gson().fromJson(mSharedPreferences.getString(LIST_OF_SORTED_DATA_ID, ""), new TypeToken<List<Integer>>() {
        }.getType());
        if (saved != null) {
            for (Integer id : saved) {
                // Example: new order [9,5,2] with saved [5,2,9,4,8] becomes [9,5,2,4,8], so ids 4
                // and 8 keep their relative order.
                if (!listOfSortedDataSetElementsId.contains(id)) {
                    listOfSortedDataSetElementsId.add(id);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
