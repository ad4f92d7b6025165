/*
 * Writes a jg$a built from five values into a Parcel, rewinds it and reads a new one through its
 * CREATOR. Each getter of the copy must return what was passed in.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EqTest {

    @Test
    public void writtenToParcelReadsBackEqual() {
        jg$a written = new jg$a(2, "text", Arrays.asList("one", "two"), 7, "summary");
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // Without rewinding to 0, the read would start at the end of the written data.
        parcel.setDataPosition(0);

        jg$a read = jg$a.CREATOR.createFromParcel(parcel);

        assertEquals(2, read.getVersionCode());
        assertEquals("text", read.getText());
        assertEquals(Arrays.asList("one", "two"), read.getItems());
        assertEquals(7, read.getCount());
        assertEquals("summary", read.getSummary());
    }
}
