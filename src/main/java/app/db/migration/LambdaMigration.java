/*
 * Adapts a function to Migration: the two versions go to the base class, and migrate hands the
 * database straight to the stored function.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class LambdaMigration extends Migration {
    @NotNull
    public final Function1<SupportSQLiteDatabase, Unit> migrateAction;

    public LambdaMigration(int startVersion, int endVersion, @NotNull Function1<? super SupportSQLiteDatabase, Unit> migrateAction) {
        super(startVersion, endVersion);
        // The unchecked cast only narrows the generic type; the same function object is stored.
        this.migrateAction = (Function1<SupportSQLiteDatabase, Unit>)migrateAction;
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        migrateAction.invoke(database);
    }

    @NotNull
    public final Function1<SupportSQLiteDatabase, Unit> getMigrateAction() {
        return migrateAction;
    }
}
