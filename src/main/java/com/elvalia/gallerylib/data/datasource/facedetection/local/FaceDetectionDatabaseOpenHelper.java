/*
 * Creates, drops and checks the detected_photos schema for FaceDetectionDatabase_Impl.
 * createAllTables makes the table and the master table with the identity hash, dropAllTables drops
 * the table, onOpen hands the connection to the database's invalidation tracker, onPreMigrate drops
 * FTS sync triggers, and onValidateSchema compares the live table with the expected columns.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

import app.database.SqlUtilsKt;

import java.util.HashMap;
import java.util.HashSet;

public final class FaceDetectionDatabaseOpenHelper extends RoomOpenDelegate {
    public final FaceDetectionDatabase_Impl database;

    public FaceDetectionDatabaseOpenHelper(FaceDetectionDatabase_Impl databaseImpl) {
        // The first hash string here must stay identical to the one a writes into
        // room_master_table.
        super(1, "677c50f9b8558fc9122a8127b3e0df8d", "4ea38c4c900a0d722299200374ad04d6");
        this.database = databaseImpl;
    }

    @Override  // androidx.room.RoomOpenDelegate
    public final void createAllTables(@NonNull SQLiteConnection connection) {
        SqlUtilsKt.executeSql(connection, "CREATE TABLE IF NOT EXISTS `detected_photos` (`photo_path` TEXT NOT NULL, `image_id` INTEGER NOT NULL, `face_count` INTEGER NOT NULL, `is_face_small` INTEGER NOT NULL, PRIMARY KEY(`photo_path`))");
        SqlUtilsKt.executeSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the stored hash rather than adding a second row if a runs
        // again.
        SqlUtilsKt.executeSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \'677c50f9b8558fc9122a8127b3e0df8d\')");
    }

    @Override  // androidx.room.RoomOpenDelegate
    public final void dropAllTables(@NonNull SQLiteConnection connection) {
        SqlUtilsKt.executeSql(connection, "DROP TABLE IF EXISTS `detected_photos`");
    }

    /**
     * c and e are no-ops for this database.
     */
    @Override  // androidx.room.RoomOpenDelegate
    public final void onCreate(@NonNull SQLiteConnection connection) {
    }

    @Override  // androidx.room.RoomOpenDelegate
    public final void onOpen(@NonNull SQLiteConnection connection) {
        this.database.initInvalidationTracker(connection);
    }

    @Override  // androidx.room.RoomOpenDelegate
    public final void onPostMigrate(@NonNull SQLiteConnection connection) {
    }

    @Override  // androidx.room.RoomOpenDelegate
    public final void onPreMigrate(@NonNull SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override  // androidx.room.RoomOpenDelegate
    @NonNull
    public final RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
        // These four columns must match the CREATE TABLE in a. A column added there but not here
        // makes equals fail and marks the schema invalid.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
        columns.put("photo_path", new TableInfo.Column("photo_path", "TEXT", true, 1, null, 1));
        columns.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, 1));
        columns.put("face_count", new TableInfo.Column("face_count", "INTEGER", true, 0, null, 1));
        columns.put("is_face_small", new TableInfo.Column("is_face_small", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(0);
        TableInfo expected = new TableInfo("detected_photos", columns, foreignKeys, indices);
        // found is read from the open connection, so the check reflects the table as it actually
        // exists.
        TableInfo found = TableInfo.read(connection, "detected_photos");
        if(expected.equals(found)) {
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
        // On mismatch, the message names the table and its item class and prints both table
        // descriptions.
        return new RoomOpenDelegate.ValidationResult(false, "detected_photos(com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem).\n Expected:\n" + expected + "\n Found:\n" + found);
    }
}
