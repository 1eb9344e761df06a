/*
 * Abstract callback with three hooks: progress as an amount and a total, success with a
 * DriveResult, and failure with an exception.
 */
package app.drive.events;

import drive.DriveResult;

import v.O_2;

public abstract class TransferCallback
{
	public abstract void onProgress(long progress, long total);

	public abstract void onSuccess(@O_2 DriveResult result);
	public abstract void onError(@O_2 Exception e);

}
