// Stand-in for Realm's RealmList (Realm has no JVM build): a plain list when standalone, else the rows of a
// link list column.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;
    private final List<E> nonManagedList = new ArrayList<E>();

    public RealmList() {
        this(null, null, null);
    }

    RealmList(Class<E> clazz, LinkView view, Realm realm) {
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public boolean add(E object) {
        if (view == null) {
            return nonManagedList.add(object);
        }
        // A managed list takes the row here without an open transaction. Realm refuses changes to
        // a managed list outside a write transaction.
        view.add(object.row.getIndex());
        return true;
    }

    @Override
    public E get(int location) {
        return view == null ? nonManagedList.get(location) : realm.get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        return view == null ? nonManagedList.size() : (int) view.size();
    }

    @Override
    public void clear() {
        if (view == null) {
            nonManagedList.clear();
        } else {
            view.clear();
        }
    }
}
