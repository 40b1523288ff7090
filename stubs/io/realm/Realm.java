// Stand-in for Realm Java (io.realm:realm-android-library), whose engine only runs on Android.
// One shared, counted instance per file holds every object in memory; the file is readable JSON,
// {"schemaVersion": n, "classes": {"SimpleClassName": [objects], ...}}, read when the instance
// opens and written on each commit. Objects in a RealmList field sit inside their owner and not in
// their own class's array, yet queries on their class find those very objects.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm implements Closeable {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Where a class name of the file is looked up. */
    static final String[] MODEL_PACKAGES = {"org.pritatro.bildilcin.model.realms.",
            "org.pritatro.bildilcin.model.realms.favs.", "org.pritatro.bildilcin.model.realms.hist."};
    static final Map<String, Realm> OPEN = new HashMap<>();
    static File directory;
    static RealmConfiguration defaultConfiguration;

    final RealmConfiguration configuration;
    /** Class name to all its stored objects, linked ones included; the key set is the schema. */
    final Map<String, List<RealmObject>> tables = new LinkedHashMap<>();
    /** Class name to its objects as JSON at the last commit, for the classes listened to. */
    final Map<String, String> prints = new HashMap<>();
    /** {class name, Runnable} of each listened result or object. */
    final List<Object[]> watchers = new ArrayList<>();
    long schemaVersion;
    /** Goes up on every change, so results know to run their query again. */
    long version;
    int count;
    boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    public static void init(Context context) {
        directory = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Realm realm = OPEN.get(configuration.path);
        if (realm == null) OPEN.put(configuration.path, realm = new Realm(configuration));
        realm.count++;
        return realm;
    }

    Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        schemaVersion = configuration.schemaVersion;
        File file = new File(configuration.path);
        if (!file.exists()) return;
        JsonObject root;
        try {
            root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("classes").entrySet()) {
            tables.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
            Class<?> type = modelClass(e.getKey());
            for (JsonElement o : e.getValue().getAsJsonArray()) add((RealmObject) GSON.fromJson(o, type));
        }
        long fileVersion = root.get("schemaVersion").getAsLong();
        if (fileVersion < schemaVersion) {
            if (configuration.migration != null)
                configuration.migration.migrate(new DynamicRealm(this), fileVersion, schemaVersion);
            write();
        } else {
            schemaVersion = fileVersion;
        }
    }

    public void close() {
        synchronized (Realm.class) {
            if (--count == 0) {
                closed = true;
                OPEN.remove(configuration.path);
            }
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public String getPath() {
        return configuration.path;
    }

    /** Every user of a file shares this one instance, so it always holds the latest data. */
    public void refresh() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, null);
    }

    public void beginTransaction() {
        version++;
    }

    /** Writes the file, then tells (on the main looper) the listeners of each class that changed. */
    public void commitTransaction() {
        version++;
        write();
        for (String name : new ArrayList<>(prints.keySet())) {
            String now = json(name);
            if (!now.equals(prints.put(name, now)))
                for (Object[] w : new ArrayList<>(watchers)) if (name.equals(w[0])) post((Runnable) w[1]);
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null);
    }

    /** Writes at once; onSuccess runs later on the main looper. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransaction(transaction);
        if (onSuccess != null) post(onSuccess::onSuccess);
    }

    /** Stores a copy of the object and of the objects its RealmList fields hold; returns the copy. */
    public <E extends RealmObject> E copyToRealm(E object) {
        return store(object, false);
    }

    /** Like copyToRealm, but an object whose primary key is stored already overwrites that one. */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject o : new ArrayList<>(objects)) store(o, true);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> E store(E object, boolean update) {
        E copy = (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
        version++;
        for (Field key : object.getClass().getDeclaredFields()) {
            if (!key.isAnnotationPresent(PrimaryKey.class)) continue;
            for (RealmObject old : rows(object.getClass().getSimpleName())) {
                if (!value(old, key).equals(value(copy, key))) continue;
                if (!update) throw new IllegalArgumentException("Primary key value already exists: " + value(copy, key));
                for (Field f : object.getClass().getDeclaredFields())
                    if (!Modifier.isStatic(f.getModifiers())) set(old, f, value(copy, f));
                link(old);
                return (E) old;
            }
        }
        add(copy);
        return copy;
    }

    void add(RealmObject object) {
        tables.computeIfAbsent(object.getClass().getSimpleName(), k -> new ArrayList<>()).add(object);
        link(object);
    }

    /** Makes the object managed, with a RealmList in each list field, and stores what those lists hold. */
    @SuppressWarnings("unchecked")
    void link(RealmObject object) {
        object.realm = this;
        for (Field f : listFields(object.getClass())) {
            RealmList<RealmObject> list = (RealmList<RealmObject>) value(object, f);
            if (list == null) set(object, f, list = new RealmList<>());
            list.realm = this;
            list.type = (Class<RealmObject>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
            for (RealmObject o : list) add(o);
        }
    }

    /** Removes the objects from their class and from every RealmList that holds them. */
    void delete(Collection<?> objects) {
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        doomed.addAll(objects);
        for (List<RealmObject> table : tables.values()) {
            table.removeIf(doomed::contains);
            for (RealmObject o : table)
                for (Field f : listFields(o.getClass())) ((List<?>) value(o, f)).removeIf(doomed::contains);
        }
        for (Object o : objects) ((RealmObject) o).deleted = true;
        version++;
    }

    List<RealmObject> rows(String className) {
        List<RealmObject> table = tables.get(className);
        return table != null ? table : new ArrayList<>();
    }

    /** Each class's array holds only its objects that no RealmList holds. */
    void write() {
        Set<Object> linked = Collections.newSetFromMap(new IdentityHashMap<>());
        for (List<RealmObject> table : tables.values())
            for (RealmObject o : table) for (Field f : listFields(o.getClass())) linked.addAll((List<?>) value(o, f));
        JsonObject classes = new JsonObject();
        for (Map.Entry<String, List<RealmObject>> e : tables.entrySet()) {
            JsonArray array = new JsonArray();
            for (RealmObject o : e.getValue()) if (!linked.contains(o)) array.add(GSON.toJsonTree(o));
            classes.add(e.getKey(), array);
        }
        JsonObject root = new JsonObject();
        root.addProperty("schemaVersion", schemaVersion);
        root.add("classes", classes);
        try {
            Files.write(new File(configuration.path).toPath(), GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void watch(String className, Runnable listener) {
        watchers.add(new Object[]{className, listener});
        if (!prints.containsKey(className)) prints.put(className, json(className));
    }

    String json(String className) {
        return GSON.toJson(rows(className));
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static Class<?> modelClass(String name) {
        for (String p : MODEL_PACKAGES) {
            try {
                return Class.forName(p + name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new IllegalStateException("No model class " + name);
    }

    static List<Field> listFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) if (f.getType() == RealmList.class) fields.add(f);
        return fields;
    }

    static Object value(Object object, String field) {
        try {
            return value(object, object.getClass().getDeclaredField(field));
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: " + field, e);
        }
    }

    static Object value(Object object, Field f) {
        try {
            f.setAccessible(true);
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, Field f, Object value) {
        try {
            f.setAccessible(true);
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
