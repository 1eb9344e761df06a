/*
 * Deprecated BaseListener whose onTagged receives a DriveEventTag.
 */
package app.drive.events;

import com.google.android.gms.common.internal.ShowFirstParty;

@Deprecated
@ShowFirstParty
public interface LegacyTagListener extends BaseListener
{
	public void onTagged(DriveEventTag tag);
}
