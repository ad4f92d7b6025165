// Stand-in for Realm's Table (Realm has no JVM build): columns and rows in memory. Row indices stay fixed,
// since links store them; a removed row is gone from the table and no longer attached.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Table {
    private final String name;
    final List<String> columnNames = new ArrayList<String>();
    final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final Map<Long, Row> rows = new LinkedHashMap<Long, Row>();
    private long nextRowIndex;
    private String primaryKey = "";

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String name) {
        columnNames.add(name);
        columnTypes.add(type);
        return columnNames.size() - 1;
    }

    public long addColumnLink(ColumnType type, String name, Table target) {
        return addColumn(type, name);
    }

    public void setPrimaryKey(String columnName) {
        primaryKey = columnName;
    }

    public boolean hasPrimaryKey() {
        return !primaryKey.isEmpty();
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    /** -1 when there is no such column. */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public long addEmptyRow() {
        long index = nextRowIndex++;
        rows.put(index, new Row(this, index));
        return index;
    }

    public Row getRow(long index) {
        return rows.get(index);
    }

    /** The rows in the order they were added. */
    public Collection<Row> getRows() {
        return new ArrayList<Row>(rows.values());
    }

    public void remove(long index) {
        rows.remove(index).attached = false;
    }

    public void clear() {
        for (Row row : rows.values()) {
            row.attached = false;
        }
        rows.clear();
    }
}
