package app.drive.events;

import M7.x_2;

/**
 * Empty marker interface passed to onResult.
 */
@x_2
public interface DriveResultTag
{
}
