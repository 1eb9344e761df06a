/*
 * Empty interface marked UnstableApi; it declares no members.
 */
package media.mp4;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface AtomMarker {
}
