// Stand-in for Realm's ImplicitTransaction (Realm has no JVM build): the in-memory tables of one Realm, by name.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public class ImplicitTransaction {
    private final Map<String, Table> tables = new HashMap<String, Table>();

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** Creates the table when it does not exist yet. */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }
}
