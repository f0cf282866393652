/*
 * Moves the schema between the two given versions without changing anything, since a runs no
 * statements.
 */
package cosplay.result.db;

import androidx.room.migration.Migration;

import androidx.sqlite.SQLiteConnection;

import androidx.annotation.NonNull;

public final class CosplayResultsNoOpMigration extends Migration {
    public CosplayResultsNoOpMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(@NonNull SQLiteConnection database) {
    }
}
