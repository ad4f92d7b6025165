package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class jg$a implements SafeParcelable
{

    public static final eq CREATOR = new eq();
    
    private final int a;
    
    private final String b;
    
    private final List<String> c = new ArrayList<String>();
    
    private final int d;
    
    private final String e;

    jg$a(final int versionCode, final String text, final List<String> items, final int count, final String summary) {
        this.a = versionCode;
        this.b = text;
        // Copies the items so later changes to the caller's list don't reach this object; a null
        // list throws NullPointerException.
        this.c.addAll(items);
        this.d = count;
        this.e = summary;
    }
    
    public String a() {
        return this.b;
    }
    
    public int b() {
        return this.d;
    }

    public String c() {
        return this.e;
    }
    
    public List<String> d() {
        // Returns a fresh copy on each call, so callers cannot change the stored list.
        return new ArrayList<String>(this.c);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public int e() {
        return this.a;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        eq.a(this, parcel, flags);
    }
}
