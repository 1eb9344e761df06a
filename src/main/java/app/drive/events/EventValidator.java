/*
 * Checks whether having or lacking a DriveId suits an event type number.
 */
package app.drive.events;

import com.google.android.gms.drive.DriveId;

import v.Q_2;

public final class EventValidator {
    public static boolean isValidForType(int type, @Q_2 DriveId driveId) {
        // Types 1 and 8 need an id, 4 and 7 need null, and any other type returns false;
        // isValidForType(4, null) is true, isValidForType(1, null) false.
        switch (type) {
            case 1:
            case 8:
                return driveId != null;
            case 4:
            case 7:
                return driveId == null;
            default:
                return false;
        }
    }
}
