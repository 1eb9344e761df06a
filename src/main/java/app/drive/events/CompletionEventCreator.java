/*
 * Rebuilds a CompletionEvent from a parcel: it reads up to eight numbered fields until the
 * position from a_2.i0, then passes them all to the constructor. Field numbers 2 to 9 map, in
 * order, to the constructor's arguments, so adding a field needs both a new case and a new
 * argument in that call.
 */
package app.drive.events;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.CompletionEvent;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import java.util.ArrayList;

import O7.a_2;

public final class CompletionEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.i0(parcel);
        DriveId driveId = null;
        String str = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        ParcelFileDescriptor parcelFileDescriptor2 = null;
        MetadataBundle metadataBundle = null;
        ArrayList<String> arrayList = null;
        IBinder iBinder = null;
        // Fields missing from the parcel reach the constructor as null, or as 0 for the int.
        int i = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = a_2.X(parcel);
            // Numbers 4 and 5 both hold file descriptors read with the same creator, so only the
            // number decides which argument each becomes; a repeated number replaces its earlier
            // value.
            switch (a_2.O(readFieldHeader)) {
                case 2:
                    driveId = a_2.C(parcel, readFieldHeader, DriveId.CREATOR);
                    break;
                case 3:
                    str = a_2.G(parcel, readFieldHeader);
                    break;
                case 4:
                    parcelFileDescriptor = a_2.C(parcel, readFieldHeader, ParcelFileDescriptor.CREATOR);
                    break;
                case 5:
                    parcelFileDescriptor2 = a_2.C(parcel, readFieldHeader, ParcelFileDescriptor.CREATOR);
                    break;
                case 6:
                    metadataBundle = a_2.C(parcel, readFieldHeader, MetadataBundle.CREATOR);
                    break;
                case 7:
                    arrayList = a_2.I(parcel, readFieldHeader);
                    break;
                case 8:
                    i = a_2.Z(parcel, readFieldHeader);
                    break;
                case 9:
                    // Number 9 is read with a_2.Y into an IBinder, which goes last in the
                    // constructor call.
                    iBinder = a_2.Y(parcel, readFieldHeader);
                    break;
                default:
                    a_2.h0(parcel, readFieldHeader);
                    break;
            }
        }
        a_2.N(parcel, validateObjectHeader);
        return new CompletionEvent(driveId, str, parcelFileDescriptor, parcelFileDescriptor2, metadataBundle, arrayList, i, iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CompletionEvent[i];
    }
}
