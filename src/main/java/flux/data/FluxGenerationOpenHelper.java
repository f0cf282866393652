/*
 * Schema callbacks for the flux_generation database, passed to the z_2 base with schema version 1
 * and two identity strings. a creates the table and records the first identity string in
 * room_master_table, and b drops the table. d and f pass the database handle on, g checks the live
 * table against the expected layout, and c and e do nothing.
 */
package flux.data;

import androidx.sqlite.SQLiteConnection;

import androidx.annotation.NonNull;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.RoomOpenDelegate;

import androidx.sqlite.SQLite;

import com.elvalia.aifilterslib.operations.flux.datasource.local.FluxGenerationDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class FluxGenerationOpenHelper extends RoomOpenDelegate {
    public final FluxGenerationDatabase_Impl database;

    public FluxGenerationOpenHelper(FluxGenerationDatabase_Impl fluxGenerationDatabase_Impl) {
        // The first string is the same value that a() writes into room_master_table, so keep the
        // two in step.
        super(1, "61c6bfd27ae8d16803e68dafa0c3ca28", "94d3e52560bb2267f88057a2c809065a");
        this.database = fluxGenerationDatabase_Impl;
    }

    @Override
    public final void createAllTables(@NonNull SQLiteConnection db) {
        // IF NOT EXISTS lets this run against a database that already has the table without
        // failing.
        String str = "CREATE TABLE IF NOT EXISTS `flux_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `fluxGenerationContext` TEXT, PRIMARY KEY(`correlationID`))";
        SQLite.execSQL(db, str);
        str = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
        SQLite.execSQL(db, str);
        str = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61c6bfd27ae8d16803e68dafa0c3ca28')";
        SQLite.execSQL(db, str);
    }

    @Override
    public final void dropAllTables(@NonNull SQLiteConnection db) {
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `flux_generation`");
    }

    @Override
    public final void onCreate(@NonNull SQLiteConnection db) {
    }

    @Override
    public final void onOpen(@NonNull SQLiteConnection db) {
        this.database.q(db);
    }

    @Override
    public final void onPostMigrate(@NonNull SQLiteConnection db) {
    }

    @Override
    public final void onPreMigrate(@NonNull SQLiteConnection db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    @NonNull
    public final RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection db) {
        // Describes the expected columns. These entries and the CREATE TABLE text in a() describe
        // the same table, so a change to one needs the same change to the other or the check below
        // fails.
        HashMap<String, TableInfo.Column> hashMap = new HashMap<>(3);
        hashMap.put("correlationID", new TableInfo.Column("correlationID", "TEXT", true, 1, null, 1));
        hashMap.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        hashMap.put("fluxGenerationContext", new TableInfo.Column("fluxGenerationContext", "TEXT", false, 0, null, 1));
        TableInfo tableInfo = new TableInfo("flux_generation", hashMap, new HashSet(0), new HashSet(0));
        TableInfo existingInfo = TableInfo.read(db, "flux_generation");
        // A match returns true with no message. Otherwise the result is false, with a message
        // giving both the expected and the found table descriptions.
        if (tableInfo.equals(existingInfo)) {
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
        String str = "flux_generation(com.elvalia.aifilterslib.operations.flux.datasource.local.FluxGenerationEntity).\n Expected:\n";
        String str2 = "\n Found:\n";
        return new RoomOpenDelegate.ValidationResult(false, new StringBuilder().append(str).append(tableInfo).append(str2).append(existingInfo).toString());
    }
}
