package app.drive.events;

import M7.x_2;

/**
 * Empty marker interface used to tag event types.
 */
@x_2
public interface DriveEventMarker
{
}
