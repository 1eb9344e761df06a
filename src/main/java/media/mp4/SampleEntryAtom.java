package media.mp4;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;

/**
 * The stream format ("strf") of one track: picture size and codec id for video, format tag,
 * channels and sample rate for audio.
 */
public final class SampleEntryAtom implements Atom {
    public final int trackType;
    public final int width;
    public final int height;
    public final int compression;
    public final int formatTag;
    public final int channels;
    public final int sampleRate;

    public SampleEntryAtom(int trackType, int width, int height, int compression, int formatTag,
            int channels, int sampleRate) {
        this.trackType = trackType;
        this.width = width;
        this.height = height;
        this.compression = compression;
        this.formatTag = formatTag;
        this.channels = channels;
        this.sampleRate = sampleRate;
    }

    @Override
    public int getType() {
        return 1718776947;
    }

    /** Returns null for track types other than video and audio (the caller drops it). */
    @Nullable
    public static SampleEntryAtom parseFrom(int trackType, ParsableByteArray data) {
        // A video format consumes 20 bytes. Width and height are read as signed ints.
        if (trackType == C.TRACK_TYPE_VIDEO) {
            data.skipBytes(4); // header size
            int width = data.readLittleEndianInt();
            int height = data.readLittleEndianInt();
            data.skipBytes(4); // planes, bit count
            int compression = data.readLittleEndianInt();
            return new SampleEntryAtom(trackType, width, height, compression, 0, 0, 0);
        }
        // An audio format consumes 8 bytes. Fields of the other kind stay 0.
        if (trackType == C.TRACK_TYPE_AUDIO) {
            int formatTag = data.readLittleEndianUnsignedShort();
            int channels = data.readLittleEndianUnsignedShort();
            int sampleRate = data.readLittleEndianInt();
            return new SampleEntryAtom(trackType, 0, 0, 0, formatTag, channels, sampleRate);
        }
        // Nothing is read for other track types.
        return null;
    }
}
