/*
 * Holds the values read from one stream header and derives the track kind and duration. parseFrom
 * reads the fields in file order from data's position, skipping those not kept; getTrackType maps
 * the stream type code to a media3 track type, and getDurationUs turns the length in units into
 * microseconds.
 */
package media.mp4;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

/**
 * The stream header ("strh") of one track: its kind, time base (scale/rate), length in units and
 * fixed sample size (0 when samples vary).
 */
public final class TrackAtom implements Atom {
    /**
     * Compared against streamType exactly as readLittleEndianInt returns it.
     */
    private static final int VIDS = 0x73646976;
    private static final int AUDS = 0x73647561;
    private static final int TXTS = 0x73747874;

    public final int streamType;
    public final int initialFrames;
    public final int scale;
    public final int rate;
    public final int length;
    public final int suggestedBufferSize;
    public final int sampleSize;

    public TrackAtom(int streamType, int initialFrames, int scale, int rate, int length,
            int suggestedBufferSize, int sampleSize) {
        this.streamType = streamType;
        this.initialFrames = initialFrames;
        this.scale = scale;
        this.rate = rate;
        this.length = length;
        this.suggestedBufferSize = suggestedBufferSize;
        this.sampleSize = sampleSize;
    }

    @Override
    public int getType() {
        return 1752331379;
    }

    public int getTrackType() {
        switch (streamType) {
            case AUDS:
                return C.TRACK_TYPE_AUDIO;
            case VIDS:
                return C.TRACK_TYPE_VIDEO;
            case TXTS:
                return C.TRACK_TYPE_TEXT;
            default:
                return C.TRACK_TYPE_UNKNOWN;
        }
    }

    public long getDurationUs() {
        // One unit lasts scale/rate seconds; scaleLargeTimestamp computes length × 1,000,000 ×
        // scale / rate without overflow. E.g. length 1500, scale 1, rate 25 gives 60,000,000 µs.
        return Util.scaleLargeTimestamp(length, C.MICROS_PER_SECOND * scale, rate);
    }

    /**
     * Consumes 48 bytes; reads and skips must stay in this order to line up with the header's
     * fields.
     */
    public static TrackAtom parseFrom(ParsableByteArray data) {
        int streamType = data.readLittleEndianInt();
        data.skipBytes(12); // handler, flags, priority, language
        int initialFrames = data.readLittleEndianInt();
        int scale = data.readLittleEndianInt();
        int rate = data.readLittleEndianInt();
        data.skipBytes(4); // start
        int length = data.readLittleEndianInt();
        int suggestedBufferSize = data.readLittleEndianInt();
        data.skipBytes(4); // quality
        int sampleSize = data.readLittleEndianInt();
        return new TrackAtom(streamType, initialFrames, scale, rate, length, suggestedBufferSize, sampleSize);
    }
}
