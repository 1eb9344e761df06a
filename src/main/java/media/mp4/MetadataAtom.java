package media.mp4;

import androidx.media3.common.util.ParsableByteArray;

/**
 * The main header ("avih") of the file: frame duration, flags, frame and stream counts.
 */
public final class MetadataAtom implements Atom {
    public final int frameDurationUs;
    public final int flags;
    public final int totalFrames;
    public final int streams;

    public MetadataAtom(int frameDurationUs, int flags, int totalFrames, int streams) {
        this.frameDurationUs = frameDurationUs;
        this.flags = flags;
        this.totalFrames = totalFrames;
        this.streams = streams;
    }

    @Override
    public int getType() {
        return 1751742049;
    }

    /**
     * Consumes 40 bytes from the current position. The skips keep the later reads aligned, so the
     * order must stay as it is.
     */
    public static MetadataAtom parseFrom(ParsableByteArray data) {
        int frameDurationUs = data.readLittleEndianInt();
        data.skipBytes(8); // max bytes per second, padding granularity
        int flags = data.readLittleEndianInt();
        int totalFrames = data.readLittleEndianInt();
        data.skipBytes(4); // initial frames
        int streams = data.readLittleEndianInt();
        data.skipBytes(12); // suggested buffer size, width, height
        return new MetadataAtom(frameDurationUs, flags, totalFrames, streams);
    }
}
