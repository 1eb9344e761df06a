/*
 * A BaseListener taking an int through onStatus and a DriveResultTag through onResult.
 */
package app.drive.events;

import com.google.android.gms.common.internal.ShowFirstParty;

@ShowFirstParty
public interface EventCallbacks extends BaseListener
{
	public void onStatus(int status);
	public void onResult(DriveResultTag tag);
}
