/*
 * Empty @ShowFirstParty type; LegacyTagListener.onTagged takes values of it.
 */
package app.drive.events;

import com.google.android.gms.common.internal.ShowFirstParty;

@ShowFirstParty
public interface DriveEventTag
{
}
