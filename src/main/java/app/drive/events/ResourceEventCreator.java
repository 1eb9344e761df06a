/*
 * Rebuilds a zzr from a parcel by reading one zzh entry from field number 2, up to the position
 * from a_2.i0.
 */
package app.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.events.zzr;
import com.google.android.gms.internal.drive.zzh;

import O7.a_2;

public final class ResourceEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.i0(parcel);
        zzh entry = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = a_2.X(parcel);
            // Other numbers go to a_2.h0; without number 2 the zzr is built with a null entry.
            switch (a_2.O(readFieldHeader)) {
                case 2:
                    entry = a_2.C(parcel, readFieldHeader, zzh.CREATOR);
                    break;
                default:
                    a_2.h0(parcel, readFieldHeader);
                    break;
            }
        }
        a_2.N(parcel, validateObjectHeader);
        return new zzr(entry);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzr[i];
    }
}
