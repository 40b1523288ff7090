/*
 * Gives list adapters a shared context and a RealmResults source. getItemCount reads the size from
 * realmResults on every call, so subclasses need no count of their own and the row count follows
 * whatever the results hold when RecyclerView asks.
 */
package org.pritatro.bildilcin.adapter.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * Base of the list adapters: one row per element of realmResults.
 */
public abstract class RealmResultViewAdapter<T extends RealmObject, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected RealmResults<T> realmResults;

    public RealmResultViewAdapter(Context context, RealmResults<T> realmResults) {
        this.context = context;
        this.realmResults = realmResults;
    }

    @Override
    public int getItemCount() {
        return realmResults.size();
    }
}
