/*
 * Adds no members to ResponseSingleObserver; upload ends its file-upload chain with one.
 */
package app.clone;

import com.talvaro.podcast.net.ResponseSingleObserver;

public final class UploadObserver extends ResponseSingleObserver<Object> {
}
