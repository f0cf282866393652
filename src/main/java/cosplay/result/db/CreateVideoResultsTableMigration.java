/*
 * Creates the video results table and its index when migrating between the given versions. The
 * table has the same columns as CosplayResultsAiAvatar up to uploadArgumentusageState; flowID and
 * outputImageCount are added by later migrations.
 */
package cosplay.result.db;

import androidx.room.migration.Migration;

import androidx.sqlite.SQLite;

import androidx.sqlite.SQLiteConnection;

import androidx.annotation.NonNull;

public final class CreateVideoResultsTableMigration extends Migration {
    public CreateVideoResultsTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(@NonNull SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CosplayResultsVideoAiAvatar` (`generationId` INTEGER PRIMARY KEY AUTOINCREMENT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `isSuccessful` INTEGER NOT NULL, `uploadArgumentproductId` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentpath` TEXT, `uploadArgumentcollectionId` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentpeopleList` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentusageState` TEXT)");
        // The unique index rejects a second row with the same non-null correlation_id, and IF NOT
        // EXISTS keeps a rerun from failing.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayResultsVideoAiAvatar_correlation_id` ON `CosplayResultsVideoAiAvatar` (`correlation_id`)");
    }
}
