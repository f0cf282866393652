/*
 * Adds the nullable uploadArgumentflowID text column to both result tables, and existing rows get
 * NULL. Both tables must already exist, so this must run after the video table is created.
 */
package cosplay.result.db;

import androidx.room.migration.Migration;

import androidx.sqlite.SQLite;

import androidx.sqlite.SQLiteConnection;

import androidx.annotation.NonNull;

public final class AddFlowIdColumnMigration extends Migration {
    public AddFlowIdColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(@NonNull SQLiteConnection connection) {
        SQLite.execSQL(connection, "ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadArgumentflowID` TEXT DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `CosplayResultsVideoAiAvatar` ADD COLUMN `uploadArgumentflowID` TEXT DEFAULT NULL");
    }
}
