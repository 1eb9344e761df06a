/*
 * Parses a run of child chunks into an immutable list under one container id. Each chunk starts
 * with a little-endian id and size. One id marks a nested container whose own id follows and which
 * is parsed recursively. parseAtom handles the rest, and unknown ids give null and are dropped.
 * The track type from the latest TrackAtom is passed to later siblings.
 */
package media.mp4;

import androidx.annotation.Nullable;
import androidx.media3.common.util.ParsableByteArray;

import com.google.common.collect.ImmutableList;

public final class ContainerAtom implements Atom {
    public final int type;
    public final ImmutableList<Atom> children;

    public ContainerAtom(int type, ImmutableList<Atom> children) {
        this.type = type;
        this.children = children;
    }

    @Override
    public int getType() {
        return type;
    }

    @Nullable
    public <T extends Atom> T getChild(Class<T> t) {
        for (var i : children) {
            if (i.getClass() == t) {
                return (T) i;
            }
        }
        return null;
    }

    // Chunk ids are four ASCII characters read as a little-endian int.
    @Nullable
    public static Atom parseAtom(int type, int trackType, ParsableByteArray data) {
        switch (type) {
            case 1718776947:
                return SampleEntryAtom.parseFrom(trackType, data);
            case 1751742049:
                return MetadataAtom.parseFrom(data);
            case 1752331379:
                return TrackAtom.parseFrom(data);
            case 1852994675:
                return TextAtom.parseText(data);
            default:
                return null;
        }
    }

    public static ContainerAtom parseContainer(int type, ParsableByteArray data) {
        ImmutableList.Builder atoms = new ImmutableList.Builder();
        // -2 is passed until a TrackAtom has been seen among these siblings.
        int preVer = -2;
        int start = data.limit();
        // A header needs 8 bytes; a negative size or one beyond the remaining bytes ends parsing
        // and keeps the chunks already read.
        while (data.bytesLeft() > 8) {
            int atomType = data.readLittleEndianInt();
            int atomSize = data.readLittleEndianInt();
            if (atomSize < 0 || atomSize > data.bytesLeft()) {
                break;
            }
            int bytes = data.getPosition();
            int end = bytes + atomSize;
            // The limit confines the child parser to this chunk. Afterwards the position jumps to
            // the chunk end however much was read, and the outer limit is restored. Example: a
            // header read from positions 0 to 8 with size 12 lets the child see bytes 8 to 20.
            data.setLimit(end);
            Atom atom;
            if (atomType == 1414744396) {
                atom = parseContainer(data.readLittleEndianInt(), data);
            } else {
                atom = parseAtom(atomType, preVer, data);
            }
            if (atom != null) {
                if (atom.getType() == 1752331379) {
                    var t = (TrackAtom) atom;
                    preVer = t.getTrackType();
                }
                atoms.add(atom);
            }

            data.setPosition(end);
            data.setLimit(start);
        }
        return new ContainerAtom(type, atoms.build());
    }
}
