/*
 * Immutable value holding a file's display name, suffix and size, with Kotlin data-class style
 * accessors. componentN supports destructuring and copy builds a changed instance. equals,
 * hashCode and toString all cover the same three fields.
 */
package app.files;

import java.util.Objects;

public final class FileInfo {
    public final String displayName;
    public final String suffix;
    public final long size;

    public FileInfo(String displayName, String suffix, long size) {
        this.displayName = displayName;
        this.suffix = suffix;
        this.size = size;
    }

    public final String component1() {
        return displayName;
    }

    public final String component2() {
        return suffix;
    }

    public final long component3() {
        return size;
    }

    /**
     * There are no defaults, so callers pass the unchanged fields explicitly.
     */
    public final FileInfo copy(String displayName, String suffix, long size) {
        return new FileInfo(displayName, suffix, size);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileInfo)) {
            return false;
        }
        FileInfo fileInfo = (FileInfo) other;
        // Objects.equals lets equals treat two null strings as equal.
        if (!Objects.equals(displayName, fileInfo.displayName)) {
            return false;
        }
        if (!Objects.equals(suffix, fileInfo.suffix)) {
            return false;
        }
        return size == fileInfo.size;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final long getSize() {
        return size;
    }

    public final String getSuffix() {
        return suffix;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31. displayName and suffix must
        // be non-null here, because their hashCode is called directly.
        return (displayName.hashCode() * 31 + suffix.hashCode()) * 31 + Long.hashCode(size);
    }

    @Override
    public String toString() {
        return "FileInfo(displayName=" + displayName + ", suffix=" + suffix + ", size=" + size + ")";
    }
}
