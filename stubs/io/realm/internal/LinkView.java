// Stand-in for Realm's LinkView (Realm has no JVM build): a link list column's row indices of the target table.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class LinkView {
    private final List<Long> targetRows = new ArrayList<Long>();

    public void add(long rowIndex) {
        targetRows.add(rowIndex);
    }

    public long getTargetRowIndex(long pos) {
        return targetRows.get((int) pos);
    }

    public long size() {
        return targetRows.size();
    }

    public void clear() {
        targetRows.clear();
    }
}
