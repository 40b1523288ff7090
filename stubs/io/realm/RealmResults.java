// Stand-in for Realm Java's RealmResults: a live List of a query's rows, run again whenever its
// realm has changed since the last read, valid while that realm is open.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    final RealmQuery<E> query;
    final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    List<E> rows;
    long seen = -1;
    /** This result's entry in its realm's watchers while it has listeners. */
    final Runnable watcher = this::fire;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    List<E> rows() {
        if (seen != query.realm.version) {
            rows = query.run();
            seen = query.realm.version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public boolean isValid() {
        return !query.realm.isClosed();
    }

    public boolean load() {
        rows();
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(query.realm, query.type, this);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return query.copy().sort(field, order).findAll();
    }

    /** Deletes the rows from the realm and from every RealmList that holds them. */
    public boolean deleteAllFromRealm() {
        List<E> doomed = new ArrayList<>(rows());
        query.realm.delete(doomed);
        return !doomed.isEmpty();
    }

    /** Told after findAllAsync delivers and after each commit that changed the query's class. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listeners.isEmpty()) query.realm.watch(query.type.getSimpleName(), watcher);
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) query.realm.watchers.removeIf(w -> w[1] == watcher);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        query.realm.watchers.removeIf(w -> w[1] == watcher);
    }

    void fire() {
        if (isValid())
            for (RealmChangeListener<RealmResults<E>> l : new ArrayList<>(listeners)) l.onChange(this);
    }
}
