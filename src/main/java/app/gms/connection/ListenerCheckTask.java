/*
 * Continuation that turns a false Boolean task result into an ApiException with status 13, and a
 * true result into null. getResult throws if the task failed, and a null result fails on unboxing.
 */
package app.gms.connection;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class ListenerCheckTask implements Continuation {
    @Override
    public final Object then(@NonNull Task task) throws Exception {
        Status status;
        if (!((Boolean) task.getResult())) {
            status = new Status(13, "listener already unregistered");
            throw new ApiException(status);
        } else {
            return null;
        }
    }
}
