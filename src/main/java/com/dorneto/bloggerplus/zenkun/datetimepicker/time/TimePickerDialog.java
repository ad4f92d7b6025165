/*
 * Wraps a RadialPickerLayout in an AlertDialog inside a support DialogFragment. newInstance keeps
 * the listener, start time and 24-hour flag in fields, and onCreateDialog applies them to a fresh
 * picker each time it builds the dialog.
 */
package com.dorneto.bloggerplus.zenkun.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows a RadialPickerLayout and hands the time set to its OnTimeSetListener when OK is pressed.
 */
public class TimePickerDialog extends DialogFragment {

    private OnTimeSetListener mCallback;
    private int mHourOfDay, mMinute;
    private boolean mIs24HourMode;

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.mCallback = callback;
        dialog.mHourOfDay = hourOfDay;
        dialog.mMinute = minute;
        dialog.mIs24HourMode = is24HourMode;
        return dialog;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Declared final so the OK listener below can read it.
        final RadialPickerLayout picker = new RadialPickerLayout(getActivity());
        picker.setIs24HourView(mIs24HourMode);
        picker.setCurrentHour(mHourOfDay);
        picker.setCurrentMinute(mMinute);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The time is read from the picker when OK is pressed, so it reflects the
                        // user's changes. Closing the dialog any other way never calls mCallback,
                        // which must not be null.
                        mCallback.onTimeSet(picker, picker.getCurrentHour(), picker.getCurrentMinute());
                    }
                })
                .create();
    }
}
