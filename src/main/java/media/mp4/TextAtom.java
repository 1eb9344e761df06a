/*
 * Keeps a chunk's payload as one string, since parseText reads every byte left before the limit
 * that parseContainer sets to the chunk end.
 */
package media.mp4;

import androidx.media3.common.util.ParsableByteArray;

public final class TextAtom implements Atom {
    public final String text;

    public TextAtom(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return 1852994675;
    }

    public static TextAtom parseText(ParsableByteArray data) {
        return new TextAtom(data.readString(data.bytesLeft()));
    }
}
