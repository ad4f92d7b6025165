// Stand-in for Realm's RealmQuery (Realm has no JVM build): each condition filters the class's rows.
package io.realm;

import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Row> rows;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        // Rows are copied here and each condition filters them at once, so rows added later are
        // missed, while Realm runs the query at findAll or findFirst.
        rows = new ArrayList<Row>(realm.getTable(clazz).getRows());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value, false);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return filter(fieldName, value, true);
    }

    private RealmQuery<E> filter(String fieldName, String value, boolean contains) {
        long column = Realm.columnIndices.get(clazz.getSimpleName()).get(fieldName);
        for (Iterator<Row> it = rows.iterator(); it.hasNext(); ) {
            String field = it.next().getString(column);
            if (contains ? !field.contains(value) : !field.equals(value)) {
                it.remove();
            }
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz, rows);
    }

    /** The first row found, or null when there is none. */
    public E findFirst() {
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0).getIndex());
    }
}
