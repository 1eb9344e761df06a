/*
 * Empty interface carrying the K_2 annotation; it declares no members.
 */
package audio.vorbis.decoder;

import y1.K_2;

@K_2
public interface VorbisFormat {
}
