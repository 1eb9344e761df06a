package app.drive.events;

import M7.x_2;

/**
 * Marker type with no methods, used only to tag values.
 */
@x_2
public interface DriveEventTag
{
}
