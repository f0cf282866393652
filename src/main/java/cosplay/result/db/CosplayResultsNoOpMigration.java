/*
 * Moves the schema between the two given versions without changing anything, since a runs no
 * statements.
 */
package cosplay.result.db;

import androidx.annotation.NonNull;

public final class CosplayResultsNoOpMigration extends f3.a_2 {
    public CosplayResultsNoOpMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // f3.a_2
    public final void a(@NonNull g3.b_2 database) {
    }
}
