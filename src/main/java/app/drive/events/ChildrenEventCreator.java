/*
 * Rebuilds a zzv from a parcel by reading a list of zzh entries from field number 3, up to the
 * position from a_2.i0.
 */
package app.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.events.zzv;
import com.google.android.gms.internal.drive.zzh;

import java.util.ArrayList;

import O7.a_2;

public final class ChildrenEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.i0(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = a_2.X(parcel);
            // Only number 3 is read; any other, 2 included, goes to a_2.h0, and a parcel without 3
            // leaves the list null.
            switch (a_2.O(readFieldHeader)) {
                case 3:
                    arrayList = a_2.L(parcel, readFieldHeader, zzh.CREATOR);
                    break;
                default:
                    a_2.h0(parcel, readFieldHeader);
                    break;
            }
        }
        a_2.N(parcel, validateObjectHeader);
        return new zzv(arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzv[i];
    }
}
