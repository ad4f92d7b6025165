// Stand-in for Realm's column types (Realm has no JVM build): the ones the proxies declare.
package io.realm.internal;

public enum ColumnType {
    INTEGER, STRING, LINK, LINK_LIST
}
