/*
 * Adds the nullable uploadArgumentflowID text column to both result tables, and existing rows get
 * NULL. Both tables must already exist, so this must run after the video table is created.
 */
package cosplay.result.db;

import androidx.annotation.NonNull;

public final class AddFlowIdColumnMigration extends f3.a_2 {
    public AddFlowIdColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // f3.a_2
    public final void a(@NonNull g3.b_2 connection) {
        g3.a_2.a(connection, "ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadArgumentflowID` TEXT DEFAULT NULL");
        g3.a_2.a(connection, "ALTER TABLE `CosplayResultsVideoAiAvatar` ADD COLUMN `uploadArgumentflowID` TEXT DEFAULT NULL");
    }
}
