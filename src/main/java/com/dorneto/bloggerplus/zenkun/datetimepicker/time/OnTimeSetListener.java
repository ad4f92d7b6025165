package com.dorneto.bloggerplus.zenkun.datetimepicker.time;

/**
 * Called with the time picked; hourOfDay runs from 0 to 23.
 */
public interface OnTimeSetListener {
    void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
}
