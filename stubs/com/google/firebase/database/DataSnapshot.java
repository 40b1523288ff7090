// Stand-in for Firebase Realtime Database's DataSnapshot: one node of the JSON tree as read.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The child nodes in the order the file holds them; none for a leaf or a missing node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(e.getValue()));
            }
        }
        return children;
    }

    /** The node mapped onto valueType by its field names; null for a missing node. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isJsonNull()) return null;
        return new Gson().fromJson(value, valueType);
    }
}
