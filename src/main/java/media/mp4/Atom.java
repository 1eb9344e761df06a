package media.mp4;

/**
 * One parsed chunk of a RIFF list: its four-character id read as a little-endian int.
 */
public interface Atom {
    /**
     * Each implementation returns one fixed constant for its kind of chunk.
     */
    int getType();
}
