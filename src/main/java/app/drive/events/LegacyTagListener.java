package app.drive.events;

import M7.x_2;

/**
 * Kept for older callers that receive tag objects.
 */
@Deprecated
@x_2
public interface LegacyTagListener extends BaseListener
{
	public void onTagged(DriveEventTag tag);
}
