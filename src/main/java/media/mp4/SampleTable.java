/*
 * Indexes one track's samples and feeds them to a TrackOutput. addSample records each sync
 * sample's stored value and zero-based sample number in parallel ascending arrays; finish trims
 * them, and getSeekPoints and seekTo search them. For each sample, setSampleDuration sets its byte
 * count and readSample repeats until it returns true. Times are durationUnits scaled by the sample
 * number over timeScale.
 */
package media.mp4;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;
import java.util.Arrays;

public final class SampleTable {
    public static final int TYPE_FLAG_A = 1667497984;
    public static final int TYPE_FLAG_B = 1650720768;

    public static final int TYPE_FLAG_C = 1651965952;

    public static final int INITIAL_CAPACITY = 512;

    public final int secondaryType;

    public final TrackAtom track;
    public final int trackType;
    public final TrackOutput sampleReader;

    public final long durationUnits;

    public int timeScale;

    public int sampleIndex;
    public int pendingBytes;

    public long firstTimestamp;

    public int sampleDuration;

    public int sampleCount;

    public int entryCount;

    public long[] timestamps;
    public int[] sampleOffsets;

    public SampleTable(int trackId, TrackAtom track, TrackOutput sampleReader) {
        this.track = track;
        int stsdVer = track.getTrackType();
        // Only track types 1 and 2 are accepted, and anything else throws
        // IllegalArgumentException; type 1 gets -1 as secondaryType, so matchesType compares only
        // trackType.
        Assertions.checkArgument(stsdVer == 1 || stsdVer == 2);

        trackType = encodeType(trackId, stsdVer == 2 ? TYPE_FLAG_A : TYPE_FLAG_C);
        durationUnits = track.getDurationUs();

        this.sampleReader = sampleReader;

        this.secondaryType = stsdVer == 2 ? encodeType(trackId, TYPE_FLAG_B) : -1;

        firstTimestamp = -1L;

        timestamps = new long[INITIAL_CAPACITY];
        sampleOffsets = new int[INITIAL_CAPACITY];

        this.timeScale = track.length;
    }

    // Two ASCII digits of the index (ones digit in the high byte) combined with the type suffix.
    public static int encodeType(int x, int type) {
        // Example: x = 12 gives a = 49 and b = 50, so the result is type | (50 << 8) | 49; each
        // byte is a digit only for x from 0 to 99.
        int a = (x / 10) + 48;
        int b = (x % 10) + 48;
        return type | (b << 8) | a;
    }

    public void nextSample() {
        sampleIndex++;
    }

    public void addSample(long timestamp, boolean isSync) {
        // The first sample's value is kept even when it is not a sync sample, and getSeekPoints
        // uses it when no entries exist.
        if (firstTimestamp == -1L) {
            firstTimestamp = timestamp;
        }

        if (isSync) {
            // Arrays grow by half when full, for example 512 to 768. sampleCount is stored before
            // its increment, so entries hold ascending zero-based sample numbers, which the binary
            // searches require.
            if (entryCount == sampleOffsets.length) {
                timestamps = Arrays.copyOf(timestamps, timestamps.length * 3 / 2);
                sampleOffsets = Arrays.copyOf(sampleOffsets, sampleOffsets.length * 3 / 2);
            }
            timestamps[entryCount] = timestamp;
            sampleOffsets[entryCount] = sampleCount;
            entryCount++;
        }

        sampleCount++;
    }

    public void finish() {
        // Trimming must come before seek queries, since getSeekPoints bounds the following entry
        // by timestamps.length.
        timestamps = Arrays.copyOf(timestamps, entryCount);
        sampleOffsets = Arrays.copyOf(sampleOffsets, entryCount);

        // When isSoundTrack() holds and sampleSize is nonzero, the sync-entry count replaces
        // timeScale, which changes every scaled time.
        if (isSoundTrack()) {
            if (track.sampleSize != 0) {
                if (entryCount > 0) {
                    timeScale = entryCount;
                }
            }
        }
    }

    public final long scaleTime(int sampleNumber) {
        // Multiplies before dividing to keep precision, and timeScale must be nonzero;
        // durationUnits 10,000,000 over timeScale 250 gives 40,000 per sample.
        return durationUnits * sampleNumber / timeScale;
    }

    public long getCurrentTime() {
        return scaleTime(sampleIndex);
    }

    public long getSampleDurationUs() {
        return scaleTime(1);
    }

    public final SeekPoint createSeekPoint(int index) {
        SeekPoint seekPoint;
        // The entry's sample number times the per-sample duration is the time, and its stored
        // value becomes the SeekPoint position.
        long timeUs = sampleOffsets[index] * getSampleDurationUs();
        seekPoint = new SeekPoint(timeUs, timestamps[index]);
        return seekPoint;
    }

    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        if (entryCount == 0) {
            var seekPoint = new SeekPoint(0, firstTimestamp);
            return new SeekMap.SeekPoints(seekPoint);
        }

        // Example: 40,000 per sample and timeUs 1,000,000 give sample 25; the floor search picks
        // the last entry at or before it, or entry 0.
        long us = timeUs / getSampleDurationUs();
        int targetSampleIndex = (int) us;
        int index = Util.binarySearchFloor(sampleOffsets, targetSampleIndex, true, true);

        SeekPoint seekPoint;
        if (sampleOffsets[index] == targetSampleIndex) {
            seekPoint = createSeekPoint(index);
            return new SeekMap.SeekPoints(seekPoint);
        } else {
            seekPoint = createSeekPoint(index);
            int secondIndex = index + 1;
            if (secondIndex < timestamps.length) {
                return new SeekMap.SeekPoints(seekPoint, createSeekPoint(secondIndex));
            } else {
                return new SeekMap.SeekPoints(seekPoint);
            }
        }
    }

    public boolean matchesType(int type) {
        return trackType == type || secondaryType == type;
    }

    public boolean isSoundTrack() {
        return (trackType & TYPE_FLAG_C) == TYPE_FLAG_C;
    }

    public boolean isSyncSample() {
        return Arrays.binarySearch(sampleOffsets, sampleIndex) >= 0;
    }

    public boolean isVideo() {
        return (trackType & TYPE_FLAG_A) == TYPE_FLAG_A;
    }

    public boolean readSample(ExtractorInput input) throws IOException {
        boolean readNextSample = false;
        // sampleData may append fewer bytes than asked, so readSample returns false until the
        // whole count has been written.
        pendingBytes -= sampleReader.sampleData(input, pendingBytes, false);
        if (pendingBytes == 0) {
            readNextSample = true;
        }

        if (readNextSample) {
            // A zero-length sample writes no metadata but still advances sampleIndex; otherwise
            // the byte count is passed as the size, with the key-frame flag when sampleIndex is a
            // recorded sync sample.
            if (sampleDuration > 0) {
                long time = getCurrentTime();
                sampleReader.sampleMetadata(time,
                        isSyncSample() ? C.BUFFER_FLAG_KEY_FRAME : 0, sampleDuration, 0, null);
            }
            nextSample();
        }
        return readNextSample;
    }

    public void setSampleDuration(int duration) {
        sampleDuration = duration;
        pendingBytes = duration;
    }

    public void seekTo(long timeUs) {
        if (entryCount == 0) {
            sampleIndex = 0;
        } else {
            // Resumes at the sample number of the last entry whose stored value is at most timeUs,
            // or of entry 0 when none is.
            int index = Util.binarySearchFloor(timestamps, timeUs, true, true);
            sampleIndex = sampleOffsets[index];
        }
    }
}
