// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): the server is
// the JSON tree in database.json, in the folder the system property firebase.stub.dir names
// (default stubs/server, relative to the working directory). Reads take the file as it is now;
// setValue rewrites it. Listener calls arrive on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /** Paths and the listeners added on them; a listener added twice is called twice. */
    private final List<List<String>> paths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    private static File file() {
        return new File(System.getProperty("firebase.stub.dir", "stubs/server"), "database.json");
    }

    private JsonElement readRoot() throws IOException {
        File f = file();
        if (!f.exists()) return new JsonObject();
        try (Reader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** The node at path, or null when there is none. */
    synchronized JsonElement read(List<String> path) throws IOException {
        JsonElement node = readRoot();
        for (String key : path) {
            if (node == null || !node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    /** Stores value (by its fields; null removes the node) at path and tells the listeners concerned. */
    synchronized void write(List<String> path, Object value) {
        // The write happens at once on this thread and throws on an I/O error, unlike Firebase's
        // setValue, which runs in the background and reports failure through its Task.
        JsonElement v = value == null ? JsonNull.INSTANCE : gson.toJsonTree(value);
        try {
            JsonElement root = readRoot();
            if (path.isEmpty()) {
                root = v.isJsonObject() ? v : new JsonObject();
            } else {
                if (!root.isJsonObject()) root = new JsonObject();
                JsonObject node = root.getAsJsonObject();
                for (String key : path.subList(0, path.size() - 1)) {
                    JsonElement c = node.get(key);
                    if (c == null || !c.isJsonObject()) {
                        c = new JsonObject();
                        node.add(key, c);
                    }
                    node = c.getAsJsonObject();
                }
                String last = path.get(path.size() - 1);
                // An emptied parent stays as an empty object, which a read then returns, whereas
                // Firebase keeps no empty nodes and gives null there.
                if (v.isJsonNull()) node.remove(last);
                else node.add(last, v);
            }
            File f = file();
            f.getAbsoluteFile().getParentFile().mkdirs();
            try (Writer out = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
                gson.toJson(root, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Related listeners get a fresh read even if their node is unchanged; Firebase fires only
        // on changed data.
        for (int i = 0; i < paths.size(); i++) {
            List<String> p = paths.get(i);
            if (startsWith(p, path) || startsWith(path, p)) deliver(p, listeners.get(i));
        }
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        paths.add(path);
        listeners.add(listener);
        deliver(path, listener);
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (int i = paths.size() - 1; i >= 0; i--) {
            if (paths.get(i).equals(path) && listeners.get(i) == listener) {
                paths.remove(i);
                listeners.remove(i);
            }
        }
    }

    private void deliver(final List<String> path, final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                try {
                    snapshot = new DataSnapshot(read(path));
                } catch (IOException | JsonParseException e) {
                    // The listener stays registered after onCancelled, unlike Firebase, which
                    // removes it.
                    listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                    return;
                }
                listener.onDataChange(snapshot);
            }
        });
    }
}
