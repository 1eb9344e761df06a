/*
 * Empty @ShowFirstParty type; EventCallbacks.onResult takes values of it.
 */
package app.drive.events;

import com.google.android.gms.common.internal.ShowFirstParty;

@ShowFirstParty
public interface DriveResultTag
{
}
