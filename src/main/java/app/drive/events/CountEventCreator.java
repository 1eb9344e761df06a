/*
 * Rebuilds a zzt from a parcel, keeping only the int at field number 2 and passing any other
 * number to a_2.h0.
 */
package app.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.events.zzt;

import O7.a_2;

public final class CountEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.i0(parcel);
        // Without field 2 the int stays 0, so an empty parcel yields zzt(0); a repeated 2 keeps
        // the last value read.
        int i = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = a_2.X(parcel);
            switch (a_2.O(readFieldHeader)) {
                case 2:
                    i = a_2.Z(parcel, readFieldHeader);
                    break;
                default:
                    a_2.h0(parcel, readFieldHeader);
                    break;
            }
        }
        a_2.N(parcel, validateObjectHeader);
        return new zzt(i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzt[i];
    }
}
