/*
 * Rebuilds a zzx from a parcel by reading a list of DriveSpace values from field number 2, up to
 * the position from a_2.i0.
 */
package app.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveSpace;
import com.google.android.gms.drive.events.zzx;

import java.util.ArrayList;

import O7.a_2;

public final class SpacesEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.i0(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = a_2.X(parcel);
            // Other numbers go to a_2.h0; without number 2 the zzx receives a null list, and a
            // repeated 2 replaces the first list.
            switch (a_2.O(readFieldHeader)) {
                case 2:
                    arrayList = a_2.L(parcel, readFieldHeader, DriveSpace.CREATOR);
                    break;
                default:
                    a_2.h0(parcel, readFieldHeader);
                    break;
            }
        }
        a_2.N(parcel, validateObjectHeader);
        return new zzx(arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzx[i];
    }
}
