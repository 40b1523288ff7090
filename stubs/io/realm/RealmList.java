// Stand-in for Realm Java's RealmList: the list field of a model class. Once its owner is stored it
// holds the very objects that a query on their class finds, and where() queries its contents.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    transient Realm realm;
    transient Class<E> type;

    public RealmList() {
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, type, this);
    }
}
