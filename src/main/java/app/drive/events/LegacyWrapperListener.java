/*
 * Deprecated BaseListener whose onWrapped receives a zzb, the type EventWrapperCreator builds.
 */
package app.drive.events;

import M7.x_2;

import com.google.android.gms.drive.events.zzb;

@Deprecated
@x_2
public interface LegacyWrapperListener extends BaseListener
{
	public void onWrapped(zzb event);
}
