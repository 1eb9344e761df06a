package app.feed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.Nullable;

/**
 * Row of the upload_file_config table: the file kinds an upload may carry, kept as JSON under a
 * fixed id (0, 1 or 2).
 */
@Entity(tableName = "upload_file_config")
public final class UploadFileConfig {
    @PrimaryKey
    public final int id;
    /**
     * Stored as JSON text, not as a list, and it may be null, so readers must allow for no value.
     */
    @Nullable
    public final String filesJson;

    public UploadFileConfig(int id, @Nullable String filesJson) {
        this.id = id;
        this.filesJson = filesJson;
    }

    public final int getId() {
        return this.id;
    }

    @Nullable
    public final String getFilesJson() {
        return this.filesJson;
    }
}
