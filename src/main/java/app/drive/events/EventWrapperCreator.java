/*
 * Rebuilds a zzb from a parcel by reading one zze, through zze.CREATOR, from field number 3 and
 * wrapping it.
 */
package app.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.events.zzb;
import com.google.android.gms.drive.events.zze;

import O7.a_2;

public final class EventWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.i0(parcel);
        zze payload = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = a_2.X(parcel);
            // Only number 3 is read and others go to a_2.h0; if 3 is missing, the zzb gets a null
            // payload.
            switch (a_2.O(readFieldHeader)) {
                case 3:
                    payload = a_2.C(parcel, readFieldHeader, zze.CREATOR);
                    break;
                default:
                    a_2.h0(parcel, readFieldHeader);
                    break;
            }
        }
        a_2.N(parcel, validateObjectHeader);
        return new zzb(payload);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzb[i];
    }
}
