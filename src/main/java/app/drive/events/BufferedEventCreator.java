/*
 * Rebuilds a zzo from a parcel: it reads numbered fields until the position from a_2.i0, then
 * passes a data holder, a flag and an int to the zzo constructor. Numbers it does not know go to
 * a_2.h0.
 */
package app.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.events.zzo;

import O7.a_2;

public final class BufferedEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.i0(parcel);
        // Fields absent from the parcel keep these defaults, so a parcel with no fields yields
        // zzo(null, false, 0).
        int i = 0;
        DataHolder dataHolder = null;
        boolean flag = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = a_2.X(parcel);
            // Number 2 is the data holder, 3 the flag and 4 the int; a repeated number overwrites
            // the earlier value.
            switch (a_2.O(readFieldHeader)) {
                case 2:
                    dataHolder = a_2.C(parcel, readFieldHeader, DataHolder.CREATOR);
                    break;
                case 3:
                    flag = a_2.P(parcel, readFieldHeader);
                    break;
                case 4:
                    i = a_2.Z(parcel, readFieldHeader);
                    break;
                default:
                    a_2.h0(parcel, readFieldHeader);
                    break;
            }
        }
        a_2.N(parcel, validateObjectHeader);
        return new zzo(dataHolder, flag, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzo[i];
    }
}
