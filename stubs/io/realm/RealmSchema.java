// Stand-in for Realm Java's RealmSchema: the class names a file holds (the keys of its "classes").
package io.realm;

import java.util.ArrayList;

public class RealmSchema {
    final Realm realm;

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    /** Null when the file has no such class. */
    public RealmObjectSchema get(String className) {
        return realm.tables.containsKey(className) ? new RealmObjectSchema() : null;
    }

    public RealmObjectSchema create(String className) {
        if (realm.tables.containsKey(className))
            throw new IllegalArgumentException("Class already exists: " + className);
        realm.tables.put(className, new ArrayList<>());
        return new RealmObjectSchema();
    }
}
