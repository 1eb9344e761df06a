/*
 * Declares an empty interface annotated @ShowFirstParty, with no methods to implement.
 */
package app.drive.events;

import com.google.android.gms.common.internal.ShowFirstParty;

@ShowFirstParty
public interface DriveEventMarker
{
}
