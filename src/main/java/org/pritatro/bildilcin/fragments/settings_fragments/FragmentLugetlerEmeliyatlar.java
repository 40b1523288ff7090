/*
 * Lists vocabularies in two sections: "installed" from the local Realm table, and "ready to
 * install" from the Firebase node "vocabularies". After the view is created, a posted task shows
 * the spinner and calls reload, which builds the layout manager, the adapter and the database
 * reference, then calls getInstalledDicts. That method fills the installed section from Realm and
 * registers this fragment as a value listener. Each onDataChange rebuilds the online list, and
 * compareList flags installed entries that have a newer online version and puts unmatched online
 * entries into the second section. The three lists are shared state that each pass clears and
 * fills again.
 */
package org.pritatro.bildilcin.fragments.settings_fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.adapter.other.HeaderRecyclerViewSection;
import org.pritatro.bildilcin.configs.SaveFirebaseData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.model.dicts.ModelDicts;
import org.pritatro.bildilcin.model.realms.Vocabulary;

public class FragmentLugetlerEmeliyatlar extends BaseFragment implements ValueEventListener, SwipeRefreshLayout.OnRefreshListener {

    MainActivity main;
    RealmResults<Vocabulary> installedVocs;
    /**
     * Installed entries. compareList changes these in place, so update flags stay set until the
     * next getInstalledDicts.
     */
    List<ModelDicts> localList = new ArrayList<>();
    List<ModelDicts> firebaseList = new ArrayList<>();
    /**
     * Online entries whose id matches no installed entry.
     */
    List<ModelDicts> readyList = new ArrayList<>();

    DatabaseReference databaseReference;
    SectionedRecyclerViewAdapter sectionAdapter;
    LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    boolean firstBoot = true;

    /**
     * Kept so that onDataChange can add the installed section back after it removes all sections.
     */
    HeaderRecyclerViewSection headerRecyclerViewSection;
    HeaderRecyclerViewSection headerRecyclerViewSection_2;
    SaveFirebaseData saveFirebaseData;

    @BindView(R.id.dictRecycler) RecyclerView dictRecycler;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_lugetler_emeliyatlar, container, false);
        ButterKnife.bind(this, view);

        saveFirebaseData = new SaveFirebaseData(getActivity());

        main = (MainActivity) getActivity();

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(R.color.colorAccent4);

        // post runs once the layout is attached, so the spinner shows and reload finds
        // dictRecycler bound.
        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSwipeRefreshLayout.setRefreshing(true);
                                         reload();
                                     }
                                 }
        );

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Swipe refresh passes false so the old sections are cleared. It depends on reload having
        // already set sectionAdapter and databaseReference.
        getInstalledDicts(false);
    }


    /**
     * Makes a new adapter on each call. The adapter reaches the RecyclerView only in compareList
     * or onCancelled.
     */
    public void reload() {

        mLayoutManager = new LinearLayoutManager(getActivity());
        dictRecycler.setLayoutManager(mLayoutManager);

        //For title we create new SectionAdapter
        sectionAdapter = new SectionedRecyclerViewAdapter();

        // Initialize Firebase Database
        databaseReference = FirebaseDatabase.getInstance().getReference().child("vocabularies");
        // Firebase keeps a local copy of this node up to date, so onDataChange can answer from the
        // cache when offline.
        databaseReference.keepSynced(true);

        getInstalledDicts(true);
    }

    /**
     * Needs reload to have run first. Reading the whole Vocabulary table turns each row into a
     * local entry with an empty filename and size arguments of 1; compareList replaces the sizes
     * with the online ones when both versions are non-empty.
     */
    public void getInstalledDicts(boolean firstBoot) {
        this.firstBoot = firstBoot;

        if (!firstBoot) {
            sectionAdapter.removeAllSections();
            sectionAdapter.notifyDataSetChanged();
        }
        // Get installed Realm data from Local Realm DB :)
        localList.clear();
        firebaseList.clear();
        readyList.clear();

        installedVocs = MyApplication.realm.where(Vocabulary.class).findAll();

        for (Vocabulary vocabulary : installedVocs) {
            localList.add(new ModelDicts(vocabulary.getVersion(), 1, 1, vocabulary.getRemoveable(), vocabulary.getTitle_ru(), vocabulary.getTitle_en(), vocabulary.getTitle_az(), vocabulary.getId(), "", vocabulary.getDesc_ru(), vocabulary.getDesc_en(), vocabulary.getDesc_az(), vocabulary.getCover_url(), 1, "local",0, vocabulary.getSub_title_ru(), vocabulary.getSub_title_en(), vocabulary.getSub_title_az()));
        }

        if (getActivity() != null) {
            headerRecyclerViewSection = new HeaderRecyclerViewSection(getString(R.string.installed), getActivity(), localList, saveFirebaseData, main, this);
            sectionAdapter.addSection(headerRecyclerViewSection);

            // The installed section is added now. The ready-to-install section is added in
            // compareList once Firebase calls onDataChange, both at first and again on later
            // changes. A refresh replaces the listener rather than adding a second one.
            databaseReference.removeEventListener(this);
            databaseReference.addValueEventListener(this);
        }
        // The spinner stops as soon as Realm has been read, before Firebase answers.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onDataChange(DataSnapshot snapshot) {

        // A later call replaces the online entries and the ready-to-install section of the
        // previous one.
        firebaseList.clear();
        readyList.clear();
        // The installed section is added back first, so it always comes before the
        // ready-to-install section.
        sectionAdapter.removeAllSections();
        sectionAdapter.addSection(headerRecyclerViewSection);

        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
            // getValue maps each child onto ModelDicts. Children that yield null are skipped.
            ModelDicts vocabulary = dataSnapshot.getValue(ModelDicts.class);
            if (vocabulary != null) {
                firebaseList.add(new ModelDicts(vocabulary.getVersion(), vocabulary.getFilesize_bytes(), vocabulary.getFilesize_bytes_android(), vocabulary.getRemoveable(), vocabulary.getTitle_ru(), vocabulary.getTitle_en(), vocabulary.getTitle_az(), vocabulary.getId(), vocabulary.getFilename(), vocabulary.getDesc_ru(), vocabulary.getDesc_en(), vocabulary.getDesc_az(), vocabulary.getCover_url(), 2, "firebase",0, vocabulary.getSub_title_ru(), vocabulary.getSub_title_en(), vocabulary.getSub_title_az()));

            }
        }

        compareList();

    }

    private void compareList() {

        // For each online entry, the loop scans every local entry for the same id. A match counts
        // as installed whatever the versions are. Only when both versions are non-empty is the
        // entry flagged for an update (when the local version is lower) and its sizes copied. For
        // example, local "1.5" and online "2" parse to 1.5 < 2.0, so needToUpdate becomes 1,
        // installed becomes 2 and the online filename is copied.
        for (ModelDicts onlineVoc : firebaseList) {
            boolean isInLocal = false;
            for (ModelDicts localVoc : localList) {
                if (localVoc.getId() == onlineVoc.getId()) {
                    if (!localVoc.getVersion().equals("") && !onlineVoc.getVersion().equals("")) {

                        if (compareVersions(localVoc.getVersion(), onlineVoc.getVersion())) {
                            // Version du local base MUST be lower than online version database
                            localVoc.setNeedToUpdate(1);
                            localVoc.setInstalled(2);
                            localVoc.setFilename(onlineVoc.getFilename());
                        }

                        localVoc.setFilesize_bytes(onlineVoc.getFilesize_bytes());
                        localVoc.setFilesize_bytes_android(onlineVoc.getFilesize_bytes_android());
                    }
                    isInLocal = true;
                }
            }

            if (!isInLocal) readyList.add(onlineVoc);
        }

        if (getActivity() != null) {
            // A new section wraps the same readyList object on every call, and setAdapter then
            // makes the RecyclerView show the rebuilt sections.
            headerRecyclerViewSection_2 = new HeaderRecyclerViewSection(getString(R.string.readyToInstall), getActivity(), readyList, saveFirebaseData, main, this);
            sectionAdapter.addSection(headerRecyclerViewSection_2);

            dictRecycler.setAdapter(sectionAdapter);

            sectionAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Returns true only when the local version is strictly lower than the online one. Versions
     * that both parse as single numbers are compared as doubles. For example, "2" against "2.0.1"
     * fails to parse, so the versions split into parts: index 1 is "0" and "0", and at index 2 the
     * padded "0" is less than "1", so the result is true.
     */
    private boolean compareVersions(String localVersion, String onVersion) {

        try {
            Double version1 = Double.parseDouble(localVersion);
            Double version2 = Double.parseDouble(onVersion);
            return version1 < version2;

        } catch (NumberFormatException e) {
            // Not one number, e.g. "1.2.10" against "1.2.9": the parts compare in turn, as numbers
            // where both are digits, else as text; a missing part counts as "0".
            String[] local = localVersion.split("\\.");
            String[] online = onVersion.split("\\.");
            for (int i = 0; i < Math.max(local.length, online.length); i++) {
                String part1 = i < local.length ? local[i] : "0";
                String part2 = i < online.length ? online[i] : "0";
                if (!part1.equals(part2)) {
                    // Allowing at most 18 digits keeps each part inside the range of a long, so
                    // parseLong cannot overflow.
                    return part1.matches("\\d{1,18}") && part2.matches("\\d{1,18}") ? Long.parseLong(part1) < Long.parseLong(part2) : part1.compareTo(part2) < 0;
                }
            }
            // All parts were equal once padded, as with "1.0.0" against "1", so the local version
            // is not lower.
            return false;
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // The catalogue could not be read: the installed section is shown, with the reason.
        if (getActivity() != null) {
            // The adapter already holds the installed section, so attaching it here shows
            // installed vocabularies even though no online data arrived.
            dictRecycler.setAdapter(sectionAdapter);
            Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The catalogue stops calling a screen that is gone; onCreateView's reload listens again.
        if (databaseReference != null) {
            databaseReference.removeEventListener(this);
        }
    }
}
