/*
 * Creates, drops and checks the schema of the single zalrerio_generation table for its Room
 * database. a creates the table plus room_master_table and stores an identity hash there, and b
 * drops the table. g compares the live table with the expected description and reports any
 * mismatch. d and f pass the connection on to the database object and to b_2.a.
 */
package wellaria.generation.data;

import androidx.sqlite.SQLiteConnection;

import androidx.annotation.NonNull;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.RoomOpenDelegate;

import com.elvalia.aifilterslib.operations.zalrerio.datasource.local.generation.ZalreRioGenerationDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

import androidx.sqlite.SQLite;

public final class GenerationOpenDelegate extends RoomOpenDelegate {
    public final ZalreRioGenerationDatabase_Impl database;

    public GenerationOpenDelegate(ZalreRioGenerationDatabase_Impl zalreRioGenerationDatabase_Impl) {
        // The hash string inserted in a must equal the first string given here.
        super(1, "25f417d2a74f00c5f6bc01c704125fe0", "b905c8ba0e0d2732cf32d047e8b48e21");
        this.database = zalreRioGenerationDatabase_Impl;
    }

    @Override
    public final void createAllTables(@NonNull SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `zalrerio_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `zalreRioGenerationContext` TEXT, PRIMARY KEY(`correlationID`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE keep a single row, overwritten on each create.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '25f417d2a74f00c5f6bc01c704125fe0')");
    }

    @Override
    public final void dropAllTables(@NonNull SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `zalrerio_generation`");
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
    public final void onPreMigrate(@NonNull SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    @NonNull
    public final RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
        HashMap hashMap = new HashMap(3);
        // These entries mirror the CREATE TABLE in a: the primary key column gets 1 where the
        // others get 0, and the NOT NULL columns get true while the nullable context gets false.
        // Change both together.
        hashMap.put("correlationID", new TableInfo.Column("correlationID", "TEXT", true, 1, null, 1));
        hashMap.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        hashMap.put("zalreRioGenerationContext", new TableInfo.Column("zalreRioGenerationContext", "TEXT", false, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo expected = new TableInfo("zalrerio_generation", hashMap, hashSet, hashSet2);
        TableInfo found = TableInfo.read(connection, "zalrerio_generation");
        // A mismatch returns false with a message holding both descriptions; a match returns true
        // with no message.
        if (!expected.equals(found)) {
            return new RoomOpenDelegate.ValidationResult(false, "zalrerio_generation(com.elvalia.aifilterslib.operations.zalrerio.datasource.local.generation.ZalreRioGenerationEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
