/*
 * Groups three mutable public int counters that have no behaviour of their own.
 */
package com.instabug.library.ui;

public final class ProgressCounts {
    public int total;
    public int count;
    public int errors;
}
