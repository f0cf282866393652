/*
 * Creates, drops and checks the detected_photos schema for FaceDetectionDatabase_Impl. a makes the
 * table and the master table with the identity hash, b drops the table, d passes the connection to
 * the database's q, f passes it to b_2.a, and g compares the live table with the expected columns.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.util.h_2;
import androidx.room.z_2;

import app.database.ImageAnalysisOutcome;
import app.database.SqlUtilsKt;

import java.util.HashMap;
import java.util.HashSet;

public final class FaceDetectionDatabaseOpenHelper extends z_2 {
    public final FaceDetectionDatabase_Impl database;

    public FaceDetectionDatabaseOpenHelper(FaceDetectionDatabase_Impl databaseImpl) {
        // The first hash string here must stay identical to the one a writes into
        // room_master_table.
        super(1, "677c50f9b8558fc9122a8127b3e0df8d", "4ea38c4c900a0d722299200374ad04d6");
        this.database = databaseImpl;
    }

    @Override  // androidx.room.z_2
    public final void a(@NonNull ImageAnalysisOutcome connection) {
        SqlUtilsKt.executeSql(connection, "CREATE TABLE IF NOT EXISTS `detected_photos` (`photo_path` TEXT NOT NULL, `image_id` INTEGER NOT NULL, `face_count` INTEGER NOT NULL, `is_face_small` INTEGER NOT NULL, PRIMARY KEY(`photo_path`))");
        SqlUtilsKt.executeSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the stored hash rather than adding a second row if a runs
        // again.
        SqlUtilsKt.executeSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \'677c50f9b8558fc9122a8127b3e0df8d\')");
    }

    @Override  // androidx.room.z_2
    public final void b(@NonNull ImageAnalysisOutcome connection) {
        SqlUtilsKt.executeSql(connection, "DROP TABLE IF EXISTS `detected_photos`");
    }

    /**
     * c and e are no-ops for this database.
     */
    @Override  // androidx.room.z_2
    public final void c(@NonNull ImageAnalysisOutcome connection) {
    }

    @Override  // androidx.room.z_2
    public final void d(@NonNull ImageAnalysisOutcome connection) {
        this.database.q(connection);
    }

    @Override  // androidx.room.z_2
    public final void e(@NonNull ImageAnalysisOutcome connection) {
    }

    @Override  // androidx.room.z_2
    public final void f(@NonNull ImageAnalysisOutcome connection) {
        androidx.room.util.b_2.a(connection);
    }

    @Override  // androidx.room.z_2
    @NonNull
    public final z_2.a_2 g(@NonNull ImageAnalysisOutcome connection) {
        // These four columns must match the CREATE TABLE in a. A column added there but not here
        // makes equals fail and marks the schema invalid.
        HashMap<String, h_2.a_2> columns = new HashMap<>(4);
        columns.put("photo_path", new h_2.a_2(1, "photo_path", "TEXT", null, true, 1));
        columns.put("image_id", new h_2.a_2(0, "image_id", "INTEGER", null, true, 1));
        columns.put("face_count", new h_2.a_2(0, "face_count", "INTEGER", null, true, 1));
        columns.put("is_face_small", new h_2.a_2(0, "is_face_small", "INTEGER", null, true, 1));
        HashSet<h_2.c_2> foreignKeys = new HashSet<>(0);
        HashSet<h_2.d_2> indices = new HashSet<>(0);
        h_2 expected = new h_2("detected_photos", columns, foreignKeys, indices);
        // found is read from the open connection, so the check reflects the table as it actually
        // exists.
        h_2 found = h_2.b_2.a(connection, "detected_photos");
        if(expected.equals(found)) {
            return new z_2.a_2(true, null);
        }
        // On mismatch, the message names the table and its item class and prints both table
        // descriptions.
        return new z_2.a_2(false, "detected_photos(com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem).\n Expected:\n" + expected + "\n Found:\n" + found);
    }
}
