/*
 * Holds the metadata of one audio file: text fields for title, artist, album, cover and file
 * location, plus numeric ids, duration, size and creation time. The full constructor and copy
 * reject a null for any of the eight String parameters, while the mask-taking constructor and
 * copy$default let a caller leave arguments out and get "" or 0, or the current value, in their
 * place. Identity rests on id alone, because equals and hashCode read nothing else. Only id, uri,
 * path and createdAt can change after construction; the other properties are final.
 */
package app.feed;

import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MusicEntity {

    /**
     * The Room primary key, and the only property equals and hashCode consult.
     */
    @PrimaryKey
    @NotNull
    public String id;

    @NotNull
    public final String title;

    @NotNull
    public final String artist;
    public final long artistId;

    @NotNull
    public final String album;
    public final long albumId;

    @NotNull
    public final String albumCover;
    public final long duration;

    @NotNull
    public String uri;

    @NotNull
    public String path;

    @NotNull
    public final String fileName;
    public final long fileSize;
    /**
     * Not final, and setCreatedAt accepts any long without a check.
     */
    public long createdAt;

    @NotNull
    public static final String TYPE_MUSIC = "music";

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * The eight String parameters must be non-null. The long parameters are stored as given, so
     * negative or zero values are accepted.
     */
    public MusicEntity(@NotNull String id, @NotNull String title, @NotNull String artist, 
                      long artistId, @NotNull String album, long albumId, 
                      @NotNull String albumCover, long duration, @NotNull String uri, 
                      @NotNull String path, @NotNull String fileName, long fileSize, long createdAt) {
        // Every String is checked before any field is assigned, so a null argument throws and no
        // half-filled entity is produced.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(artist, "artist");
        Intrinsics.checkNotNullParameter(album, "album");
        Intrinsics.checkNotNullParameter(albumCover, "albumCover");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.artistId = artistId;
        this.album = album;
        this.albumId = albumId;
        this.albumCover = albumCover;
        this.duration = duration;
        this.uri = uri;
        this.path = path;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.createdAt = createdAt;
    }

    /**
     * Mask 8191 is 2^13 − 1, which sets all thirteen bits, so the delegate replaces every null and
     * 0 passed here with "" or 0. The result has all strings empty and all numbers zero, which
     * gives Room an instance it can fill.
     */
    public MusicEntity() {
        this(null, null, null, 0L, null, 0L, null, 0L, null, null, null, 0L, 0L, 8191, null);
    }
    
    // Each bit set in mask replaces the matching argument with its default ("" or 0).
    public MusicEntity(String id, String title, String artist, long artistId, 
                      String album, long albumId, String albumCover, long duration, 
                      String uri, String path, String fileName, long fileSize, 
                      long createdAt, int mask, DefaultConstructorMarker marker) {
        // Bit values follow parameter order: 1 is id, 2 is title, 4 is artist, up to 4096 for
        // createdAt. For example, mask 5 (1 + 4) gives id "" and artist "" but keeps the given
        // title. The marker argument is never read; it only tells this overload apart from the
        // full constructor.
        this(
            (mask & 1) != 0 ? "" : id,
            (mask & 2) != 0 ? "" : title,
            (mask & 4) != 0 ? "" : artist,
            (mask & 8) != 0 ? 0 : artistId,
            (mask & 16) != 0 ? "" : album,
            (mask & 32) != 0 ? 0 : albumId,
            (mask & 64) != 0 ? "" : albumCover,
            (mask & 128) != 0 ? 0 : duration,
            (mask & 256) != 0 ? "" : uri,
            (mask & 512) != 0 ? "" : path,
            (mask & 1024) != 0 ? "" : fileName,
            (mask & 2048) != 0 ? 0 : fileSize,
            (mask & 4096) != 0 ? 0 : createdAt
        );
    }

    @NotNull
    public final String getId() {
        return id;
    }

    /**
     * Changing id changes equality and the hash code. An entity whose id is changed while it sits
     * in a HashSet or as a HashMap key is no longer found under its old bucket.
     */
    public final void setId(@NotNull String id) {
        // "<set-?>" is the parameter name that appears in the exception raised for a null.
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    @NotNull
    public final String getTitle() {
        return title;
    }

    @NotNull
    public final String getArtist() {
        return artist;
    }

    public final long getArtistId() {
        return artistId;
    }

    @NotNull
    public final String getAlbum() {
        return album;
    }

    public final long getAlbumId() {
        return albumId;
    }

    @NotNull
    public final String getAlbumCover() {
        return albumCover;
    }

    public final long getDuration() {
        return duration;
    }

    @NotNull
    public final String getUri() {
        return uri;
    }

    public final void setUri(@NotNull String uri) {
        Intrinsics.checkNotNullParameter(uri, "<set-?>");
        this.uri = uri;
    }

    @NotNull
    public final String getPath() {
        return path;
    }

    public final void setPath(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }

    @NotNull
    public final String getFileName() {
        return fileName;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    public final void setCreatedAt(long date) {
        createdAt = date;
    }

    /**
     * Only id is compared. Two entities with the same id but different titles or paths are equal,
     * and a null or non-MusicEntity argument gives false.
     */
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof MusicEntity) {
            MusicEntity voice = (MusicEntity) obj;
            return Intrinsics.areEqual(voice.id, id);
        }
        return false;
    }

    /**
     * Consistent with equals, since both use id and nothing else.
     */
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * component1 through component13 return the properties in constructor order, which is the
     * order Kotlin destructuring uses. component1 is id and component13 is createdAt.
     */
    @NotNull
    public final String component1() {
        return id;
    }

    @NotNull
    public final String component2() {
        return title;
    }

    @NotNull
    public final String component3() {
        return artist;
    }

    public final long component4() {
        return artistId;
    }

    @NotNull
    public final String component5() {
        return album;
    }

    public final long component6() {
        return albumId;
    }

    @NotNull
    public final String component7() {
        return albumCover;
    }

    public final long component8() {
        return duration;
    }

    @NotNull
    public final String component9() {
        return uri;
    }

    @NotNull
    public final String component10() {
        return path;
    }

    @NotNull
    public final String component11() {
        return fileName;
    }

    public final long component12() {
        return fileSize;
    }

    public final long component13() {
        return createdAt;
    }

    /**
     * Builds a new entity from the arguments and leaves this one unchanged. The same null checks
     * as the constructor apply.
     */
    @NotNull
    public final MusicEntity copy(@NotNull String id, @NotNull String title, @NotNull String artist,
                                long artistId, @NotNull String album, long albumId,
                                @NotNull String albumCover, long duration, @NotNull String uri,
                                @NotNull String path, @NotNull String fileName, long fileSize,
                                long createdAt) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(artist, "artist");
        Intrinsics.checkNotNullParameter(album, "album");
        Intrinsics.checkNotNullParameter(albumCover, "albumCover");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(fileName, "fileName");

        return new MusicEntity(id, title, artist, artistId, album, albumId, 
                             albumCover, duration, uri, path, fileName, fileSize, createdAt);
    }

    /**
     * Lists all thirteen properties in constructor order.
     */
    public String toString() {
        return "MusicEntity(id=" + this.id + ", title=" + this.title + ", artist=" + this.artist + 
               ", artistId=" + this.artistId + ", album=" + this.album + ", albumId=" + this.albumId + 
               ", albumCover=" + this.albumCover + ", duration=" + this.duration + ", uri=" + this.uri + 
               ", path=" + this.path + ", fileName=" + this.fileName + ", fileSize=" + this.fileSize + 
               ", createdAt=" + this.createdAt + ")";
    }

    /**
     * Has no members of its own. The overload that takes a marker only delegates to the
     * no-argument constructor.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Each bit set in mask keeps the current value of the matching property.
    public static MusicEntity copy$default(MusicEntity musicEntity, String id, String title, String artist, long artistId, String album, long albumId, String albumCover, long duration, String uri, String path, String fileName, long fileSize, long createdAt, int mask, Object obj) {
        // For example, mask 4096 keeps this entity's createdAt and takes every other value from
        // the arguments. Mask 8191 returns a copy equal to the original in every field. The obj
        // argument is never read.
        return musicEntity.copy((mask & 1) != 0 ? musicEntity.id : id, (mask & 2) != 0 ? musicEntity.title : title, (mask & 4) != 0 ? musicEntity.artist : artist, (mask & 8) != 0 ? musicEntity.artistId : artistId, (mask & 16) != 0 ? musicEntity.album : album, (mask & 32) != 0 ? musicEntity.albumId : albumId, (mask & 64) != 0 ? musicEntity.albumCover : albumCover, (mask & 128) != 0 ? musicEntity.duration : duration, (mask & 256) != 0 ? musicEntity.uri : uri, (mask & 512) != 0 ? musicEntity.path : path, (mask & 1024) != 0 ? musicEntity.fileName : fileName, (mask & 2048) != 0 ? musicEntity.fileSize : fileSize, (mask & 4096) != 0 ? musicEntity.createdAt : createdAt);
    }
}
