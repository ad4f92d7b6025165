package com.dorneto.bloggerplus.zenkun.datetimepicker.date;

/**
 * Called with the date picked; the month is zero-based, as Calendar uses.
 */
public interface OnDateSetListener {
    void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
}
