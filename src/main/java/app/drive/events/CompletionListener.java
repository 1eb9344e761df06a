/*
 * A BaseListener whose onCompletion is handed one CompletionEvent per call.
 */
package app.drive.events;

import com.google.android.gms.drive.events.CompletionEvent;

public interface CompletionListener extends BaseListener
{
	public void onCompletion(CompletionEvent event);
}
