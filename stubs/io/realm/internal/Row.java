// Stand-in for Realm's Row (Realm has no JVM build): one row's values in memory. New values are Realm's
// defaults: "" for strings, 0 for integers, no link, an empty link list.
package io.realm.internal;

public class Row {
    private final Table table;
    private final long index;
    private final Object[] values;
    boolean attached = true;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
        // The array is sized when the row is made, so a column added to the table later has no
        // slot here and reading it throws, unlike Realm, where existing rows get that column's
        // default.
        values = new Object[(int) table.getColumnCount()];
        for (int i = 0; i < values.length; i++) {
            ColumnType type = table.getColumnType(i);
            values[i] = type == ColumnType.STRING ? "" : type == ColumnType.INTEGER ? (Object) 0L
                    : type == ColumnType.LINK_LIST ? new LinkView() : null;
        }
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isAttached() {
        return attached;
    }

    /** The value in a column; a removed row has none. */
    public Object get(long columnIndex) {
        if (!attached) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        return values[(int) columnIndex];
    }

    private void set(long columnIndex, Object value) {
        get(columnIndex);
        values[(int) columnIndex] = value;
    }

    public String getString(long columnIndex) {
        return (String) get(columnIndex);
    }

    public void setString(long columnIndex, String value) {
        set(columnIndex, value);
    }

    public long getLong(long columnIndex) {
        return (Long) get(columnIndex);
    }

    public void setLong(long columnIndex, long value) {
        set(columnIndex, value);
    }

    public LinkView getLinkList(long columnIndex) {
        return (LinkView) get(columnIndex);
    }

    public boolean isNullLink(long columnIndex) {
        return get(columnIndex) == null;
    }

    public long getLink(long columnIndex) {
        return (Long) get(columnIndex);
    }

    public void setLink(long columnIndex, long rowIndex) {
        set(columnIndex, rowIndex);
    }

    public void nullifyLink(long columnIndex) {
        set(columnIndex, null);
    }
}
