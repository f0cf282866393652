/*
 * Creates, drops and checks the on-disk layout of two result tables. a() creates
 * CosplayResultsAiAvatar and CosplayResultsVideoAiAvatar with the same 21 columns, a unique
 * correlation_id index on each, and a room_master_table row, while b() drops the two tables. g()
 * rebuilds each layout in memory, compares it with what h_2.b_2.a returns for that table name, and
 * stops at the first mismatch. The only state is the database reference, which d() uses to pass
 * the connection on. The column lists in a() and g() repeat each other, so a schema change belongs
 * in both.
 */
package cosplay.result.db;

import androidx.annotation.NonNull;
import androidx.room.z_2;
import androidx.room.util.h_2;

import app.database.ImageAnalysisOutcome;
import app.database.SqlUtilsKt;

import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class ResultsDatabaseOpenDelegate extends z_2 {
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
    public void b(@NonNull ImageAnalysisOutcome connection) {
        // IF EXISTS keeps the drop from failing when a table was never created. In SQLite each
        // table's indices are dropped with it, and room_master_table is left in place.
        SqlUtilsKt.executeSql(connection, "DROP TABLE IF EXISTS `CosplayResultsAiAvatar`");
        SqlUtilsKt.executeSql(connection, "DROP TABLE IF EXISTS `CosplayResultsVideoAiAvatar`");
    }

    @Override
    public void f(@NonNull ImageAnalysisOutcome connection) {
        androidx.room.util.b_2.a(connection);
    }

    @Override
    public void c(@NonNull ImageAnalysisOutcome connection) {
    }

    // Creates both result tables, their unique correlation id indices and the master table entry.
    @Override
    public void a(@NonNull ImageAnalysisOutcome connection) {
        // IF NOT EXISTS turns a rerun into a no-op for a table that already exists, even if its
        // columns differ from this statement; g() is where such a difference shows up. Only
        // isUploaded and isSuccessful are NOT NULL. SQLite fills generationId itself when a row is
        // inserted with it NULL, because it is an INTEGER PRIMARY KEY AUTOINCREMENT.
        SqlUtilsKt.executeSql(connection, "CREATE TABLE IF NOT EXISTS `CosplayResultsAiAvatar` (`generationId` INTEGER PRIMARY KEY AUTOINCREMENT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `isSuccessful` INTEGER NOT NULL, `uploadArgumentproductId` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentpath` TEXT, `uploadArgumentcollectionId` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentpeopleList` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentusageState` TEXT, `uploadArgumentflowID` TEXT, `uploadArgumentoutputImageCount` TEXT)");
        // SQLite treats NULLs as distinct in a UNIQUE index. Many rows may therefore have a null
        // correlation_id, but a second row with the same text id is rejected.
        SqlUtilsKt.executeSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayResultsAiAvatar_correlation_id` ON `CosplayResultsAiAvatar` (`correlation_id`)");
        // Column for column the same as CosplayResultsAiAvatar above; edit both statements
        // together.
        SqlUtilsKt.executeSql(connection, "CREATE TABLE IF NOT EXISTS `CosplayResultsVideoAiAvatar` (`generationId` INTEGER PRIMARY KEY AUTOINCREMENT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `isSuccessful` INTEGER NOT NULL, `uploadArgumentproductId` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentpath` TEXT, `uploadArgumentcollectionId` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentpeopleList` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentusageState` TEXT, `uploadArgumentflowID` TEXT, `uploadArgumentoutputImageCount` TEXT)");
        SqlUtilsKt.executeSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayResultsVideoAiAvatar_correlation_id` ON `CosplayResultsVideoAiAvatar` (`correlation_id`)");
        SqlUtilsKt.executeSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row however often a() runs,
        // overwriting any earlier hash.
        SqlUtilsKt.executeSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9e86e25bf6317f733d06fe4892f8127')");
    }

    @Override
    public void e(@NonNull ImageAnalysisOutcome connection) {
    }

    // Hands the opened connection to the database.
    @Override
    public void d(@NonNull ImageAnalysisOutcome connection) {
        this.database.q(connection);
    }

    // Compares the expected layout of both tables with the one found in the database.
    @Override
    @NonNull
    public z_2.a_2 g(@NonNull ImageAnalysisOutcome connection) {
        // Expected columns of CosplayResultsAiAvatar, one entry per column created in a(). The 5
        // base columns plus the 16 uploadArgument columns give the 21 the map is sized for.
        HashMap hashMap = new HashMap(21);
        hashMap.put("generationId", new h_2.a_2(1, "generationId", "INTEGER", null, false, 1));
        hashMap.put("correlation_id", new h_2.a_2(0, "correlation_id", "TEXT", null, false, 1));
        hashMap.put("startTime", new h_2.a_2(0, "startTime", "INTEGER", null, false, 1));
        hashMap.put("isUploaded", new h_2.a_2(0, "isUploaded", "INTEGER", null, true, 1));
        hashMap.put("isSuccessful", new h_2.a_2(0, "isSuccessful", "INTEGER", null, true, 1));
        hashMap.put("uploadArgumentproductId", new h_2.a_2(0, "uploadArgumentproductId", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentinvoiceToken", new h_2.a_2(0, "uploadArgumentinvoiceToken", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentgenderType", new h_2.a_2(0, "uploadArgumentgenderType", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentpath", new h_2.a_2(0, "uploadArgumentpath", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentcollectionId", new h_2.a_2(0, "uploadArgumentcollectionId", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentskinType", new h_2.a_2(0, "uploadArgumentskinType", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentversion", new h_2.a_2(0, "uploadArgumentversion", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentimageListMulti", new h_2.a_2(0, "uploadArgumentimageListMulti", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentfaceSwapSelections", new h_2.a_2(0, "uploadArgumentfaceSwapSelections", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentfaceSwapCollection", new h_2.a_2(0, "uploadArgumentfaceSwapCollection", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentpeopleList", new h_2.a_2(0, "uploadArgumentpeopleList", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentimageList", new h_2.a_2(0, "uploadArgumentimageList", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentmodelId", new h_2.a_2(0, "uploadArgumentmodelId", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentusageState", new h_2.a_2(0, "uploadArgumentusageState", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentflowID", new h_2.a_2(0, "uploadArgumentflowID", "TEXT", null, false, 1));
        hashMap.put("uploadArgumentoutputImageCount", new h_2.a_2(0, "uploadArgumentoutputImageCount", "TEXT", null, false, 1));
        // hashSet stays empty and is passed as the third argument of the expected description.
        // hashSet2 holds the single entry for index_CosplayResultsAiAvatar_correlation_id, the
        // index a() creates on correlation_id.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(1);
        hashSet2.add(new h_2.d_2("index_CosplayResultsAiAvatar_correlation_id", true, Arrays.asList("correlation_id"), Arrays.asList("ASC")));
        h_2 expected = new h_2("CosplayResultsAiAvatar", hashMap, hashSet, hashSet2);
        h_2 found = h_2.b_2.a(connection, "CosplayResultsAiAvatar");
        // Returns on the first table that differs. If both tables are off, only the
        // CosplayResultsAiAvatar difference is reported and the video table is never read. The
        // message embeds the text of both descriptions after Expected: and Found:.
        if (!expected.equals(found)) {
            return new z_2.a_2(false, "CosplayResultsAiAvatar(com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        // The same 21 expected columns, rebuilt as a separate map for CosplayResultsVideoAiAvatar.
        HashMap hashMap2 = new HashMap(21);
        hashMap2.put("generationId", new h_2.a_2(1, "generationId", "INTEGER", null, false, 1));
        hashMap2.put("correlation_id", new h_2.a_2(0, "correlation_id", "TEXT", null, false, 1));
        hashMap2.put("startTime", new h_2.a_2(0, "startTime", "INTEGER", null, false, 1));
        hashMap2.put("isUploaded", new h_2.a_2(0, "isUploaded", "INTEGER", null, true, 1));
        hashMap2.put("isSuccessful", new h_2.a_2(0, "isSuccessful", "INTEGER", null, true, 1));
        hashMap2.put("uploadArgumentproductId", new h_2.a_2(0, "uploadArgumentproductId", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentinvoiceToken", new h_2.a_2(0, "uploadArgumentinvoiceToken", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentgenderType", new h_2.a_2(0, "uploadArgumentgenderType", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentpath", new h_2.a_2(0, "uploadArgumentpath", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentcollectionId", new h_2.a_2(0, "uploadArgumentcollectionId", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentskinType", new h_2.a_2(0, "uploadArgumentskinType", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentversion", new h_2.a_2(0, "uploadArgumentversion", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentimageListMulti", new h_2.a_2(0, "uploadArgumentimageListMulti", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentfaceSwapSelections", new h_2.a_2(0, "uploadArgumentfaceSwapSelections", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentfaceSwapCollection", new h_2.a_2(0, "uploadArgumentfaceSwapCollection", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentpeopleList", new h_2.a_2(0, "uploadArgumentpeopleList", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentimageList", new h_2.a_2(0, "uploadArgumentimageList", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentmodelId", new h_2.a_2(0, "uploadArgumentmodelId", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentusageState", new h_2.a_2(0, "uploadArgumentusageState", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentflowID", new h_2.a_2(0, "uploadArgumentflowID", "TEXT", null, false, 1));
        hashMap2.put("uploadArgumentoutputImageCount", new h_2.a_2(0, "uploadArgumentoutputImageCount", "TEXT", null, false, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(1);
        hashSet4.add(new h_2.d_2("index_CosplayResultsVideoAiAvatar_correlation_id", true, Arrays.asList("correlation_id"), Arrays.asList("ASC")));
        h_2 expectedVideo = new h_2("CosplayResultsVideoAiAvatar", hashMap2, hashSet3, hashSet4);
        h_2 foundVideo = h_2.b_2.a(connection, "CosplayResultsVideoAiAvatar");
        if (!expectedVideo.equals(foundVideo)) {
            return new z_2.a_2(false, "CosplayResultsVideoAiAvatar(com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity).\n Expected:\n" + expectedVideo + "\n Found:\n" + foundVideo);
        }
        // Reached only when both tables compare equal; the message is null alongside the true
        // flag.
        return new z_2.a_2(true, null);
    }
}
