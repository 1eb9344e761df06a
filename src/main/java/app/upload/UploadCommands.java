/*
 * Upload commands that UploadServiceProxy implements, each by starting a service with a serialized
 * command.
 */
package app.upload;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UploadCommands {
    void cyroLia();

    boolean subscribeFeed(@Nullable String feedId);

    void uploadInfo(@NotNull UploadMetaInfo info);

    void unsubscribeFeed(@Nullable String feedId);
}
