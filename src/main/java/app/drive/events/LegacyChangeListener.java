/*
 * Deprecated BaseListener with the same onChange(ChangeEvent) method as ChangeListener.
 */
package app.drive.events;

import com.google.android.gms.drive.events.ChangeEvent;

@Deprecated
public interface LegacyChangeListener extends BaseListener
{
	public void onChange(ChangeEvent event);
}
