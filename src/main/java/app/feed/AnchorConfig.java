package app.feed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the anchor_config table; the app keeps one row under id 0. size is the number of
 * anchors (voices) a podcast is made with; the column defaults to 2.
 */
@Entity(tableName = "anchor_config")
public final class AnchorConfig {
    /**
     * With the fixed id 0, this primary key keeps the table to at most that one row.
     */
    @PrimaryKey
    public final int id;
    public final int size;

    public AnchorConfig(int id, int size) {
        this.id = id;
        this.size = size;
    }

    public final int getId() {
        return this.id;
    }

    public final int getSize() {
        return this.size;
    }
}
