/*
 * Creates, drops and checks the on-disk layout of two result tables. createAllTables creates
 * CosplayResultsAiAvatar and CosplayResultsVideoAiAvatar with the same 21 columns, a unique
 * correlation_id index on each, and a room_master_table row, while dropAllTables drops the two
 * tables. onValidateSchema rebuilds each layout in memory, compares it with what TableInfo.read
 * returns for that table name, and stops at the first mismatch. The only state is the database
 * reference, which onOpen uses to pass the connection on. The column lists in createAllTables and
 * onValidateSchema repeat each other, so a schema change belongs in both.
 */
package cosplay.result.db;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

import androidx.sqlite.SQLite;

import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class ResultsDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * Only d() reads this reference; no other method here touches it.
     */
    public final CosplayResultsDatabase_Impl database;

    public ResultsDatabaseOpenDelegate(CosplayResultsDatabase_Impl cosplayResultsDatabase_Impl) {
        // The second string is the same literal that a() writes as identity_hash into
        // room_master_table, so changing one without the other leaves them unequal.
        super(5, "a9e86e25bf6317f733d06fe4892f8127", "6016d2ec268a8f0a7ec0dd0e1a2c8ee3");
        this.database = cosplayResultsDatabase_Impl;
    }

    // Drops both result tables.
    @Override
    public void dropAllTables(@NonNull SQLiteConnection connection) {
        // IF EXISTS keeps the drop from failing when a table was never created. In SQLite each
        // table's indices are dropped with it, and room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CosplayResultsAiAvatar`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CosplayResultsVideoAiAvatar`");
    }

    @Override
    public void onPreMigrate(@NonNull SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onCreate(@NonNull SQLiteConnection connection) {
    }

    // Creates both result tables, their unique correlation id indices and the master table entry.
    @Override
    public void createAllTables(@NonNull SQLiteConnection connection) {
        // IF NOT EXISTS turns a rerun into a no-op for a table that already exists, even if its
        // columns differ from this statement; g() is where such a difference shows up. Only
        // isUploaded and isSuccessful are NOT NULL. SQLite fills generationId itself when a row is
        // inserted with it NULL, because it is an INTEGER PRIMARY KEY AUTOINCREMENT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CosplayResultsAiAvatar` (`generationId` INTEGER PRIMARY KEY AUTOINCREMENT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `isSuccessful` INTEGER NOT NULL, `uploadArgumentproductId` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentpath` TEXT, `uploadArgumentcollectionId` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentpeopleList` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentusageState` TEXT, `uploadArgumentflowID` TEXT, `uploadArgumentoutputImageCount` TEXT)");
        // SQLite treats NULLs as distinct in a UNIQUE index. Many rows may therefore have a null
        // correlation_id, but a second row with the same text id is rejected.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayResultsAiAvatar_correlation_id` ON `CosplayResultsAiAvatar` (`correlation_id`)");
        // Column for column the same as CosplayResultsAiAvatar above; edit both statements
        // together.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CosplayResultsVideoAiAvatar` (`generationId` INTEGER PRIMARY KEY AUTOINCREMENT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `isSuccessful` INTEGER NOT NULL, `uploadArgumentproductId` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentpath` TEXT, `uploadArgumentcollectionId` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentpeopleList` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentusageState` TEXT, `uploadArgumentflowID` TEXT, `uploadArgumentoutputImageCount` TEXT)");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayResultsVideoAiAvatar_correlation_id` ON `CosplayResultsVideoAiAvatar` (`correlation_id`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row however often a() runs,
        // overwriting any earlier hash.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9e86e25bf6317f733d06fe4892f8127')");
    }

    @Override
    public void onPostMigrate(@NonNull SQLiteConnection connection) {
    }

    // Hands the opened connection to the database.
    @Override
    public void onOpen(@NonNull SQLiteConnection connection) {
        this.database.q(connection);
    }

    // Compares the expected layout of both tables with the one found in the database.
    @Override
    @NonNull
    public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
        // Expected columns of CosplayResultsAiAvatar, one entry per column created in a(). The 5
        // base columns plus the 16 uploadArgument columns give the 21 the map is sized for.
        HashMap hashMap = new HashMap(21);
        hashMap.put("generationId", new TableInfo.Column("generationId", "INTEGER", false, 1, null, 1));
        hashMap.put("correlation_id", new TableInfo.Column("correlation_id", "TEXT", false, 0, null, 1));
        hashMap.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, 1));
        hashMap.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0, null, 1));
        hashMap.put("isSuccessful", new TableInfo.Column("isSuccessful", "INTEGER", true, 0, null, 1));
        hashMap.put("uploadArgumentproductId", new TableInfo.Column("uploadArgumentproductId", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentinvoiceToken", new TableInfo.Column("uploadArgumentinvoiceToken", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentgenderType", new TableInfo.Column("uploadArgumentgenderType", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentpath", new TableInfo.Column("uploadArgumentpath", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentcollectionId", new TableInfo.Column("uploadArgumentcollectionId", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentskinType", new TableInfo.Column("uploadArgumentskinType", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentversion", new TableInfo.Column("uploadArgumentversion", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentimageListMulti", new TableInfo.Column("uploadArgumentimageListMulti", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentfaceSwapSelections", new TableInfo.Column("uploadArgumentfaceSwapSelections", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentfaceSwapCollection", new TableInfo.Column("uploadArgumentfaceSwapCollection", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentpeopleList", new TableInfo.Column("uploadArgumentpeopleList", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentimageList", new TableInfo.Column("uploadArgumentimageList", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentmodelId", new TableInfo.Column("uploadArgumentmodelId", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentusageState", new TableInfo.Column("uploadArgumentusageState", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentflowID", new TableInfo.Column("uploadArgumentflowID", "TEXT", false, 0, null, 1));
        hashMap.put("uploadArgumentoutputImageCount", new TableInfo.Column("uploadArgumentoutputImageCount", "TEXT", false, 0, null, 1));
        // hashSet stays empty and is passed as the third argument of the expected description.
        // hashSet2 holds the single entry for index_CosplayResultsAiAvatar_correlation_id, the
        // index a() creates on correlation_id.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(1);
        hashSet2.add(new TableInfo.Index("index_CosplayResultsAiAvatar_correlation_id", true, Arrays.asList("correlation_id"), Arrays.asList("ASC")));
        TableInfo expected = new TableInfo("CosplayResultsAiAvatar", hashMap, hashSet, hashSet2);
        TableInfo found = TableInfo.read(connection, "CosplayResultsAiAvatar");
        // Returns on the first table that differs. If both tables are off, only the
        // CosplayResultsAiAvatar difference is reported and the video table is never read. The
        // message embeds the text of both descriptions after Expected: and Found:.
        if (!expected.equals(found)) {
            return new RoomOpenDelegate.ValidationResult(false, "CosplayResultsAiAvatar(com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        // The same 21 expected columns, rebuilt as a separate map for CosplayResultsVideoAiAvatar.
        HashMap hashMap2 = new HashMap(21);
        hashMap2.put("generationId", new TableInfo.Column("generationId", "INTEGER", false, 1, null, 1));
        hashMap2.put("correlation_id", new TableInfo.Column("correlation_id", "TEXT", false, 0, null, 1));
        hashMap2.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, 1));
        hashMap2.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0, null, 1));
        hashMap2.put("isSuccessful", new TableInfo.Column("isSuccessful", "INTEGER", true, 0, null, 1));
        hashMap2.put("uploadArgumentproductId", new TableInfo.Column("uploadArgumentproductId", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentinvoiceToken", new TableInfo.Column("uploadArgumentinvoiceToken", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentgenderType", new TableInfo.Column("uploadArgumentgenderType", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentpath", new TableInfo.Column("uploadArgumentpath", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentcollectionId", new TableInfo.Column("uploadArgumentcollectionId", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentskinType", new TableInfo.Column("uploadArgumentskinType", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentversion", new TableInfo.Column("uploadArgumentversion", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentimageListMulti", new TableInfo.Column("uploadArgumentimageListMulti", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentfaceSwapSelections", new TableInfo.Column("uploadArgumentfaceSwapSelections", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentfaceSwapCollection", new TableInfo.Column("uploadArgumentfaceSwapCollection", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentpeopleList", new TableInfo.Column("uploadArgumentpeopleList", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentimageList", new TableInfo.Column("uploadArgumentimageList", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentmodelId", new TableInfo.Column("uploadArgumentmodelId", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentusageState", new TableInfo.Column("uploadArgumentusageState", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentflowID", new TableInfo.Column("uploadArgumentflowID", "TEXT", false, 0, null, 1));
        hashMap2.put("uploadArgumentoutputImageCount", new TableInfo.Column("uploadArgumentoutputImageCount", "TEXT", false, 0, null, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(1);
        hashSet4.add(new TableInfo.Index("index_CosplayResultsVideoAiAvatar_correlation_id", true, Arrays.asList("correlation_id"), Arrays.asList("ASC")));
        TableInfo expectedVideo = new TableInfo("CosplayResultsVideoAiAvatar", hashMap2, hashSet3, hashSet4);
        TableInfo foundVideo = TableInfo.read(connection, "CosplayResultsVideoAiAvatar");
        if (!expectedVideo.equals(foundVideo)) {
            return new RoomOpenDelegate.ValidationResult(false, "CosplayResultsVideoAiAvatar(com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity).\n Expected:\n" + expectedVideo + "\n Found:\n" + foundVideo);
        }
        // Reached only when both tables compare equal; the message is null alongside the true
        // flag.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
