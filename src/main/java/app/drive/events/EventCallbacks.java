package app.drive.events;

import M7.x_2;

/**
 * Status comes as a bare int, the result as a tag object.
 */
@x_2
public interface EventCallbacks extends BaseListener
{
	/**
	 * Reports a status code.
	 */
	public void onStatus(int status);
	public void onResult(DriveResultTag tag);
}
