// Stand-in for Realm Java's Sort: the order of RealmQuery.sort and RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
