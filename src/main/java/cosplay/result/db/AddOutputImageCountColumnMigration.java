/*
 * Adds uploadArgumentoutputImageCount as a nullable TEXT column to both result tables, so existing
 * rows read back as null. The adapters and the reader handle it as text in the last position.
 */
package cosplay.result.db;

import androidx.room.migration.Migration;

import androidx.sqlite.SQLite;

import androidx.sqlite.SQLiteConnection;

import androidx.annotation.NonNull;

public final class AddOutputImageCountColumnMigration extends Migration {
    public AddOutputImageCountColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(@NonNull SQLiteConnection connection) {
        SQLite.execSQL(connection, "ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadArgumentoutputImageCount` TEXT DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `CosplayResultsVideoAiAvatar` ADD COLUMN `uploadArgumentoutputImageCount` TEXT DEFAULT NULL");
    }
}
