package org.pritatro.bildilcin.adapter.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Base of the drag lists. realmResults is the RealmList handed in, reordered in place by moves.
 */
public abstract class RealmListViewAdapter<T extends RealmObject, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected RealmList<T> realmResults;

    public RealmListViewAdapter(Context context, RealmList<T> realmResults) {
        this.context = context;
        this.realmResults = realmResults;
    }
}
