/*
 * Declares an onCreate hook whose default throws NullPointerException for a null db and otherwise
 * does nothing.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public interface MigrationCallback {
    default void onCreate(@NotNull SupportSQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
    }
}
