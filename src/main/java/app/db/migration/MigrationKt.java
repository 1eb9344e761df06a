/*
 * Builds a LambdaMigration from two versions and a function, so a version step can be declared
 * without writing a subclass.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class MigrationKt {
    @NotNull
    public static final Migration createMigration(int startVersion, int endVersion, @NotNull Function1<? super SupportSQLiteDatabase, Unit> migrateAction) {
        return new LambdaMigration(startVersion, endVersion, migrateAction);
    }
}
