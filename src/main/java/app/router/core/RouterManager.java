package app.router.core;

import android.content.Intent;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * What the rest of the router asks of the route table: whether it knows an intent, URI or path.
 */
public interface RouterManager {
    boolean contains(@NotNull Intent intent);

    boolean contains(@NotNull Uri uri);

    /**
     * The path is parsed as a URI, so it may carry a scheme, host and query.
     */
    boolean contains(@NotNull String path);
}
