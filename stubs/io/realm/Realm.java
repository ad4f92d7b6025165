// Stand-in for Realm (Realm has no JVM build), written from its callers. Each instance is a store in memory,
// not saved. A model's table and columns come from its generated proxy io.realm.<Model>RealmProxy (initTable,
// validateTable, getFieldNames) on the class's first use; JSON goes through RealmJsonImpl.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmJson;
import io.realm.internal.Table;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Realm {
    /** Model name -> field name -> column index, as the proxies read them. */
    static final Map<String, Map<String, Long>> columnIndices = new HashMap<String, Map<String, Long>>();

    private final String path;
    private final Thread thread = Thread.currentThread();
    private final ImplicitTransaction transaction = new ImplicitTransaction();
    private final Set<Class<?>> initializedClasses = new HashSet<Class<?>>();
    private final RealmJson realmJson = new RealmJsonImpl();

    private Realm(String path) {
        this.path = path;
    }

    /**
     * Each call builds a new Realm with its own empty tables. Realm instead hands back the same
     * cached instance for a thread and path, so here objects written through one instance are not
     * seen through another.
     */
    public static Realm getInstance(Context context) {
        return new Realm(new File(context.getFilesDir(), "default.realm").getAbsolutePath());
    }

    public String getPath() {
        return path;
    }

    void checkIfValid() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    /**
     * Only the thread is checked here. Realm also throws IllegalStateException when a transaction
     * is begun while one is already open.
     */
    public void beginTransaction() {
        checkIfValid();
    }

    public void commitTransaction() {
        checkIfValid();
    }

    @SuppressWarnings("unchecked")
    Table getTable(Class<? extends RealmObject> clazz) {
        String className = clazz.getSimpleName();
        if (initializedClasses.add(clazz)) {
            try {
                Class<?> proxy = Class.forName("io.realm." + className + "RealmProxy");
                proxy.getMethod("initTable", ImplicitTransaction.class).invoke(null, transaction);
                proxy.getMethod("validateTable", ImplicitTransaction.class).invoke(null, transaction);
                Table table = transaction.getTable("class_" + className);
                Map<String, Long> indices = new HashMap<String, Long>();
                for (String fieldName : (List<String>) proxy.getMethod("getFieldNames").invoke(null)) {
                    indices.put(fieldName, table.getColumnIndex(fieldName));
                }
                columnIndices.put(className, indices);
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not find the generated proxy class for " + className, e);
            }
        }
        return transaction.getTable("class_" + className);
    }

    /** The managed object (its proxy) over a row of the class's table. */
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        Table table = getTable(clazz);
        E result;
        try {
            result = clazz.cast(Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy").getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create the proxy of " + clazz.getName(), e);
        }
        result.row = table.getRow(rowIndex);
        result.realm = this;
        return result;
    }

    /**
     * No open transaction is needed here or in clear. Realm throws IllegalStateException when data
     * is changed outside a write transaction.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    public <E extends RealmObject> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        if (clazz == null || json == null) {
            return null;
        }
        E realmObject = createObject(clazz);
        try {
            realmJson.populateUsingJsonObject(realmObject, json);
        } catch (Exception e) {
            throw new RealmException("Could not map Json", e);
        }
        return realmObject;
    }

    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, JSONArray json) {
        if (clazz == null || json == null) {
            return;
        }
        for (int i = 0; i < json.length(); i++) {
            try {
                createObjectFromJson(clazz, json.getJSONObject(i));
            } catch (org.json.JSONException e) {
                throw new RealmException("Could not map Json", e);
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /** Removes every object of the class. */
    public void clear(Class<? extends RealmObject> clazz) {
        checkIfValid();
        getTable(clazz).clear();
    }
}
