/*
 * Base type for one database version step, holding its start and end versions; subclasses
 * implement migrate, which receives the database to change.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public abstract class Migration {
    public abstract void migrate(@NotNull SupportSQLiteDatabase database);

    @JvmField
    public final int startVersion;

    @JvmField
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
