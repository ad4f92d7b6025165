/*
 * Holds a version code, text, string list, count and summary for writing to an Android Parcel,
 * keeping its own copy of the list.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class jg$a implements SafeParcelable
{

    public static final eq CREATOR = new eq();
    
    private final int versionCode;
    
    private final String text;
    
    private final List<String> items = new ArrayList<String>();
    
    private final int count;
    
    private final String summary;

    jg$a(final int versionCode, final String text, final List<String> items, final int count, final String summary) {
        this.versionCode = versionCode;
        this.text = text;
        // addAll copies the caller's elements, so later changes to the passed list do not reach
        // this object; a null list throws NullPointerException.
        this.items.addAll(items);
        this.count = count;
        this.summary = summary;
    }
    
    public String getText() {
        return this.text;
    }
    
    public int getCount() {
        return this.count;
    }

    public String getSummary() {
        return this.summary;
    }
    
    public List<String> getItems() {
        // Returns a fresh copy on each call, so callers editing the result leave the stored list
        // intact.
        return new ArrayList<String>(this.items);
    }
    
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
    
    public int getVersionCode() {
        return this.versionCode;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        eq.writeToParcel(this, parcel, flags);
    }
}
