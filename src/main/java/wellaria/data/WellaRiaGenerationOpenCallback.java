/*
 * Supplies the schema hooks for the database that holds wellaria_generation. Creation builds the
 * table with correlationID as its primary key and records an identity string in room_master_table;
 * destruction drops the table; one hook passes the connection to the database's invalidation
 * tracker setup; and validation compares the table found on disk with the expected columns,
 * returning success or a message showing both. The database instance is kept so that hook can
 * reach it.
 */
package wellaria.data;

import androidx.room.util.DBUtil;

import androidx.room.util.TableInfo;

import androidx.sqlite.SQLiteConnection;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;

import androidx.sqlite.SQLite;

import com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation.WellaRiaGenerationDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class WellaRiaGenerationOpenCallback extends RoomOpenDelegate {
   public final WellaRiaGenerationDatabase_Impl database;

   public WellaRiaGenerationOpenCallback(WellaRiaGenerationDatabase_Impl database) {
      // The first string is the same value written into room_master_table in a, so changing one
      // without the other leaves them out of step.
      super(1, "0721855c4b1153c675758e236cfc9f04", "db90480204538a4cd39c11bf8fcd53f1");
      this.database = database;
   }

   @Override
   public void createAllTables(@NonNull SQLiteConnection db) {
      // Only wellaRiaGenerationContext may be NULL; a generation with no stored context leaves that
      // column empty.
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `wellaria_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `wellaRiaGenerationContext` TEXT, PRIMARY KEY(`correlationID`))");
      SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // OR REPLACE keeps a single identity row even when this runs again.
      SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0721855c4b1153c675758e236cfc9f04')");
   }

   @Override
   public void dropAllTables(@NonNull SQLiteConnection db) {
      // Only the generation table is dropped; room_master_table is left in place.
      SQLite.execSQL(db, "DROP TABLE IF EXISTS `wellaria_generation`");
   }

   @Override
   public void onCreate(@NonNull SQLiteConnection db) {
   }

   @Override
   public void onOpen(@NonNull SQLiteConnection db) {
      // Needs the database passed to the constructor; this connection is handed to it as is.
      this.database.q(db);
   }

   @Override
   public void onPostMigrate(@NonNull SQLiteConnection db) {
   }

   @Override
   public void onPreMigrate(@NonNull SQLiteConnection db) {
      androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
   }

   @Override
   @NonNull
   public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection db) {
      // These three descriptions mirror the columns created in a; only correlationID, the primary
      // key there, gets 1 as its first argument.
      HashMap<String, TableInfo.Column> _columnsWellariaGeneration = new HashMap<>(3);
      _columnsWellariaGeneration.put("correlationID", new TableInfo.Column("correlationID", "TEXT", true, 1, null, 1));
      _columnsWellariaGeneration.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
      _columnsWellariaGeneration.put("wellaRiaGenerationContext", new TableInfo.Column("wellaRiaGenerationContext", "TEXT", false, 0, null, 1));
      // Empty sets because the table has no foreign keys or indices.
      HashSet<TableInfo.ForeignKey> _foreignKeysWellariaGeneration = new HashSet<>(0);
      HashSet<TableInfo.Index> _indicesWellariaGeneration = new HashSet<>(0);
      TableInfo _infoWellariaGeneration = new TableInfo("wellaria_generation", _columnsWellariaGeneration, _foreignKeysWellariaGeneration, _indicesWellariaGeneration);
      TableInfo _existingWellariaGeneration = TableInfo.read(db, "wellaria_generation");
      // On a mismatch the message names the table and entity and prints the expected and found
      // descriptions so the differing columns can be compared.
      return !_infoWellariaGeneration.equals(_existingWellariaGeneration) ? new RoomOpenDelegate.ValidationResult(false, "wellaria_generation(com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation.WellaRiaGenerationEntity).\n Expected:\n" + _infoWellariaGeneration + "\n Found:\n" + _existingWellariaGeneration) : new RoomOpenDelegate.ValidationResult(true, (String)null);
   }
}
