package com.dorneto.bloggerplus.zenkun.datetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

/**
 * The time picker view that TimePickerDialog shows.
 */
public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
