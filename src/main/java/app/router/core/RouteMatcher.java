/*
 * Tests whether a Uri, an Intent or a plain String is contained, with one overload for each input
 * form.
 */
package app.router.core;

import android.content.Intent;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public interface RouteMatcher {
    boolean contains(@NotNull Uri uri);

    boolean contains(@NotNull Intent intent);

    boolean contains(@NotNull String str);
}
