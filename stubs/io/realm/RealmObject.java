// Stand-in for Realm Java's RealmObject: the base of model classes. Its own fields are transient,
// so the JSON file holds only the model's fields.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject {
    transient Realm realm;
    transient boolean deleted;
    transient List<RealmChangeListener<RealmObject>> listeners = new ArrayList<>();
    transient boolean watched;

    /** False once deleted or once its realm is closed; an object never stored stays valid. */
    public final boolean isValid() {
        return !deleted && (realm == null || !realm.isClosed());
    }

    /** Told after findFirstAsync delivers this object and after each commit that changed its class. */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        if (!watched && realm != null) realm.watch(getClass().getSimpleName(), this::fire);
        watched = realm != null;
        listeners.add((RealmChangeListener<RealmObject>) listener);
    }

    /** The listeners are told no more. */
    public final void removeAllChangeListeners() {
        listeners.clear();
    }

    void fire() {
        if (isValid())
            for (RealmChangeListener<RealmObject> l : new ArrayList<>(listeners)) l.onChange(this);
    }
}
