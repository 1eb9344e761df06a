/*
 * Rebuilds a ChangeEvent from a parcel: it reads numbered fields until the position from a_2.i0,
 * keeping a DriveId and an int, then builds the event from them.
 */
package app.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.ChangeEvent;

import O7.a_2;

public final class ChangeEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.i0(parcel);
        DriveId driveId = null;
        // A field missing from the parcel stays at null or 0, so an empty parcel yields
        // ChangeEvent(null, 0).
        int i = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = a_2.X(parcel);
            // Number 2 is the DriveId and 3 the int; other numbers go to a_2.h0, and a repeated
            // number overwrites the earlier value.
            switch (a_2.O(readFieldHeader)) {
                case 2:
                    driveId = a_2.C(parcel, readFieldHeader, DriveId.CREATOR);
                    break;
                case 3:
                    i = a_2.Z(parcel, readFieldHeader);
                    break;
                default:
                    a_2.h0(parcel, readFieldHeader);
                    break;
            }
        }
        a_2.N(parcel, validateObjectHeader);
        return new ChangeEvent(driveId, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ChangeEvent[i];
    }
}
