// Stand-in for Realm Java's DynamicRealm: the opened file as a migration sees it.
package io.realm;

public class DynamicRealm {
    final Realm realm;

    DynamicRealm(Realm realm) {
        this.realm = realm;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(realm);
    }
}
