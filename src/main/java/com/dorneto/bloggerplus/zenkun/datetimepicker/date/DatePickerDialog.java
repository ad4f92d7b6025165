/*
 * Wraps the platform date picker in a support DialogFragment. newInstance stores the listener and
 * starting date in fields, and onCreateDialog builds the dialog from them.
 */
package com.dorneto.bloggerplus.zenkun.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

/**
 * Shows the platform date picker and hands the date set to its OnDateSetListener.
 */
public class DatePickerDialog extends DialogFragment {

    private OnDateSetListener mCallBack;
    private int mYear, mMonth, mDay;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mCallBack = callBack;
        dialog.mYear = year;
        dialog.mMonth = month;
        dialog.mDay = day;
        return dialog;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Passes year, zero-based month and day through unchanged, with this fragment as
                // the source; mCallBack must not be null by the time a date is set.
                mCallBack.onDateSet(DatePickerDialog.this, year, month, day);
            }
        }, mYear, mMonth, mDay);
    }
}
