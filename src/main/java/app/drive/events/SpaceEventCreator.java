/*
 * Rebuilds a zze from a parcel: it reads an int, a flag and a list of DriveSpace values from
 * numbered fields, then builds the zze from them in that order.
 */
package app.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveSpace;
import com.google.android.gms.drive.events.zze;

import java.util.ArrayList;

import O7.a_2;

public final class SpaceEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.i0(parcel);
        // Missing fields stay at 0, null and false, so an empty parcel yields zze(0, false, null).
        int i = 0;
        ArrayList arrayList = null;
        boolean flag = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = a_2.X(parcel);
            // Number 2 is the int, 3 the flag and 4 the list; others go to a_2.h0.
            switch (a_2.O(readFieldHeader)) {
                case 2:
                    i = a_2.Z(parcel, readFieldHeader);
                    break;
                case 3:
                    flag = a_2.P(parcel, readFieldHeader);
                    break;
                case 4:
                    arrayList = a_2.L(parcel, readFieldHeader, DriveSpace.CREATOR);
                    break;
                default:
                    a_2.h0(parcel, readFieldHeader);
                    break;
            }
        }
        a_2.N(parcel, validateObjectHeader);
        return new zze(i, flag, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zze[i];
    }
}
