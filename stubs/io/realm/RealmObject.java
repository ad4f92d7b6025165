// Stand-in for Realm's RealmObject (Realm has no JVM build). A model made with new is standalone (its own
// fields); a managed one is its generated proxy over a row of the Realm's table.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Row row;
    protected Realm realm;

    public void removeFromRealm() {
        realm.checkIfValid();
        row.getTable().remove(row.getIndex());
    }

    public boolean isValid() {
        return row != null && row.isAttached();
    }
}
