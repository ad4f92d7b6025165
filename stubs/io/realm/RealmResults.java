// Stand-in for Realm's RealmResults (Realm has no JVM build): the rows a query found, as model objects.
package io.realm;

import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Row> rows;

    RealmResults(Realm realm, Class<E> clazz, List<Row> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, rows.get(location).getIndex());
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Sorts these results in place by a string or integer field. */
    public void sort(String fieldName, final boolean sortAscending) {
        final long column = Realm.columnIndices.get(clazz.getSimpleName()).get(fieldName);
        Collections.sort(rows, new Comparator<Row>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(Row a, Row b) {
                int result = ((Comparable<Object>) a.get(column)).compareTo(b.get(column));
                return sortAscending ? result : -result;
            }
        });
    }
}
