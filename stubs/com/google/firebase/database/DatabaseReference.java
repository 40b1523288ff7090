// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the JSON tree that
// FirebaseDatabase keeps in its file.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** pathString may hold several keys split by "/". */
    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) p.add(key);
        }
        return new DatabaseReference(database, p);
    }

    /** A child with a new unique key; keys made later sort after earlier ones. */
    public DatabaseReference push() {
        String time = Long.toString(System.currentTimeMillis(), 36);
        return child(time + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    /** Reads always go to the file, so there is no local copy to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Delivers the node now (on the main looper) and again after every write at or under or above it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** Stops the calls to listener on this path, as Query.removeEventListener does. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
