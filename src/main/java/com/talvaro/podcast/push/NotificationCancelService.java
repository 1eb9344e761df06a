/*
 * Hands each intent this service receives to NotificationHelper.cancelFromIntent on a background
 * worker thread, then logs the attempt.
 */
package com.talvaro.podcast.push;

import app.notify.NotificationHelper;

import app.log.Logger;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

public class NotificationCancelService extends IntentService {

    public final static String TAG = "NotificationCancelService";

    /**
     * The system builds the service through this no-argument constructor; IntentService uses TAG
     * to name its worker thread.
     */
    public NotificationCancelService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // The intent may be null under the @Nullable contract, and it is passed on without a
        // check.
        NotificationHelper.cancelFromIntent(intent);

        Logger.i("tryRemoveNotification");
    }
}
