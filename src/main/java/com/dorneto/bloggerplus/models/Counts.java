/*
 * Plain holder for a count and a time range, both kept as strings and read or written through
 * getters and setters with no checks.
 */
package com.dorneto.bloggerplus.models;

public class Counts {
    private String count;
    private String timeRange;

    public String getCount() {
        return count;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }
}
