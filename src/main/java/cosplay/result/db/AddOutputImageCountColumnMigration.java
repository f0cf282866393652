/*
 * Adds uploadArgumentoutputImageCount as a nullable TEXT column to both result tables, so existing
 * rows read back as null. The adapters and the reader handle it as text in the last position.
 */
package cosplay.result.db;

import androidx.annotation.NonNull;

public final class AddOutputImageCountColumnMigration extends f3.a_2 {
    public AddOutputImageCountColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // f3.a_2
    public final void a(@NonNull g3.b_2 connection) {
        g3.a_2.a(connection, "ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadArgumentoutputImageCount` TEXT DEFAULT NULL");
        g3.a_2.a(connection, "ALTER TABLE `CosplayResultsVideoAiAvatar` ADD COLUMN `uploadArgumentoutputImageCount` TEXT DEFAULT NULL");
    }
}
