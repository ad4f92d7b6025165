/*
 * Moves jg$a objects through a Parcel as numbered fields 1 to 4 and 1000. The writer and reader
 * agree only through these ids, so adding or renumbering a field means changing both.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

/**
 * Parcelable creator of jg$a: field 1000 is the version code, then text, items, count and summary.
 */
public class eq implements Parcelable.Creator<jg$a> {

    /**
     * Writes fields 1 to 4 and then 1000; the position returned by zzb.zzav is handed back to
     * zzb.zzI after the last field.
     */
    static void writeToParcel(final jg$a item, final Parcel parcel, final int flags) {
        final int start = zzb.zzav(parcel);
        zzb.zza(parcel, 1, item.getText(), false);
        zzb.zzb(parcel, 2, item.getItems(), false);
        zzb.zzc(parcel, 3, item.getCount());
        zzb.zza(parcel, 4, item.getSummary(), false);
        zzb.zzc(parcel, 1000, item.getVersionCode());
        zzb.zzI(parcel, start);
    }

    @Override
    public jg$a createFromParcel(final Parcel parcel) {
        final int end = zza.zzau(parcel);
        // Each value starts at its default, so a field id absent from the parcel yields 0 or null
        // in the new jg$a.
        int versionCode = 0;
        String text = null;
        ArrayList<String> items = null;
        int count = 0;
        String summary = null;
        // Reads headers up to the end position from zza.zzau and dispatches on the id from
        // zza.zzca, so the order of fields in the parcel does not matter.
        while (parcel.dataPosition() < end) {
            final int header = zza.zzat(parcel);
            switch (zza.zzca(header)) {
                case 1:
                    text = zza.zzp(parcel, header);
                    break;
                case 2:
                    items = zza.zzD(parcel, header);
                    break;
                case 3:
                    count = zza.zzg(parcel, header);
                    break;
                case 4:
                    summary = zza.zzp(parcel, header);
                    break;
                case 1000:
                    versionCode = zza.zzg(parcel, header);
                    break;
                // Any other id is handed to zza.zzb and the loop goes on.
                default:
                    zza.zzb(parcel, header);
                    break;
            }
        }
        return new jg$a(versionCode, text, items, count, summary);
    }

    @Override
    public jg$a[] newArray(final int size) {
        return new jg$a[size];
    }
}
