package app.feed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the dynamic_config table (one row under id 0): switches the server turns on or off,
 * stored so they hold before the next fetch.
 */
@Entity(tableName = "dynamic_config")
public final class DynamicConfig {
    /**
     * With the fixed id 0, the table holds at most one row of switches.
     */
    @PrimaryKey
    public final int id;
    /**
     * Kept as fetched, and stays in force until a newer fetch is saved.
     */
    public final boolean enableYoutube;

    public DynamicConfig(int id, boolean enableYoutube) {
        this.id = id;
        this.enableYoutube = enableYoutube;
    }

    public final int getId() {
        return this.id;
    }

    public final boolean isEnableYoutube() {
        return this.enableYoutube;
    }
}
