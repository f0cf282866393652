/*
 * Tells its base class how to create, drop and check the cosplay_generation table for the database
 * it is given. The create step and the check step each spell out the same four-column layout, so
 * changing one without the other makes the check fail. The string passed as the second constructor
 * argument is the same one written into room_master_table.
 */
package app.cosplay.model;

import androidx.sqlite.SQLiteConnection;

import androidx.annotation.NonNull;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.RoomOpenDelegate;

import androidx.sqlite.SQLite;

import com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class CosplayGenerationOpenDelegate extends RoomOpenDelegate {

    public final CosplayGenerationDatabase_Impl database;

    public CosplayGenerationOpenDelegate(CosplayGenerationDatabase_Impl cosplayGenerationDatabase_Impl) {
        super(1, "769a9b9f05f4b7d7833b883c10370f70", "6d957e4f9fa7a44f7a8aa1ac9277b0d7");
        this.database = cosplayGenerationDatabase_Impl;
    }

    @Override
    public final void createAllTables(@NonNull SQLiteConnection connection) {
        // correlationID is TEXT NOT NULL and the primary key, and createdAt is INTEGER NOT NULL.
        // modelId and cosplayGenerationContext may be NULL, which is why readers null-check those
        // columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `cosplay_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `modelId` TEXT, `cosplayGenerationContext` TEXT, PRIMARY KEY(`correlationID`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, so running this again rewrites that
        // row instead of adding another.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '769a9b9f05f4b7d7833b883c10370f70')");
    }

    @Override
    public final void dropAllTables(@NonNull SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `cosplay_generation`");
    }

    @Override
    public final void onCreate(@NonNull SQLiteConnection connection) {
    }

    @Override
    public final void onOpen(@NonNull SQLiteConnection connection) {
        this.database.q(connection);
    }

    @Override
    public final void onPostMigrate(@NonNull SQLiteConnection connection) {
    }

    @Override
    public final void onPreMigrate(@NonNull SQLiteConnection _connection) {
        DBUtil.dropFtsSyncTriggers(_connection);
    }

    // Compares the expected table layout with the one found in the database
    @Override
    @NonNull
    public final RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
        // The leading 1 appears only for correlationID, the single primary-key column, and the
        // boolean is true exactly for the two NOT NULL columns, matching the CREATE statement.
        columns.put("correlationID", new TableInfo.Column("correlationID", "TEXT", true, 1, null, 1));
        columns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        columns.put("modelId", new TableInfo.Column("modelId", "TEXT", false, 0, null, 1));
        columns.put("cosplayGenerationContext", new TableInfo.Column("cosplayGenerationContext", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(0);
        TableInfo column = new TableInfo("cosplay_generation", columns, foreignKeys, indices);
        TableInfo _read = TableInfo.read(connection, "cosplay_generation");
        // A found layout that does not equal the expected one returns false, with both layouts
        // printed in the message.
        if (column.equals(_read)) {
            return new RoomOpenDelegate.ValidationResult(true, (String) null);
        }
        return new RoomOpenDelegate.ValidationResult(false, "cosplay_generation(com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationEntity).\n Expected:\n" + column + "\n Found:\n" + _read);
    }
}
