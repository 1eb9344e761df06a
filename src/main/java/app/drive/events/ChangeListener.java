/*
 * A BaseListener whose onChange is handed one ChangeEvent per call.
 */
package app.drive.events;

import com.google.android.gms.drive.events.ChangeEvent;

public interface ChangeListener extends BaseListener
{
	public void onChange(ChangeEvent event);
}
