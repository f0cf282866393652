/*
 * Schema callbacks for the database that holds record_entity: createAllTables makes that table plus
 * room_master_table stamped with a fixed identity string, dropAllTables drops record_entity, and
 * onValidateSchema checks that
 * the table read from an open db matches the expected nine columns, returning a flag and a
 * readable mismatch message. The constructor passes 3 and two fixed strings to the superclass; the
 * first string is the one written into room_master_table, so the two must change together.
 */
package app.recorder.db;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

import app.database.SqlUtilsKt;

import com.elvalia.filebox.recorder.client.RecordDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class RecordDatabaseOpenDelegate extends RoomOpenDelegate
{
    /**
     * Owner database; onOpen hands each connection to its invalidation tracker.
     */
    public final RecordDatabase_Impl database;

    public RecordDatabaseOpenDelegate(RecordDatabase_Impl database)
    {
        super(3, "4824532f49b6be659dcdcc33eef29a4e", "561039987712c23637ccabca0d51adc7");
        this.database = database;
    }

    @Override
    public final void createAllTables(@NonNull final SQLiteConnection db)
    {
        // IF NOT EXISTS leaves an existing table and its rows untouched. Every column is NOT NULL
        // and url is the primary key, so two records can never share a url.
        SqlUtilsKt.executeSql(db,
                "CREATE TABLE IF NOT EXISTS `record_entity` (`url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `encoded_file_name` TEXT NOT NULL, `file_extension` TEXT NOT NULL, `file_path` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `last_read_at` INTEGER NOT NULL, `etag` TEXT NOT NULL, `file_total_length` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        SqlUtilsKt.executeSql(db,
                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 however often this runs.
        SqlUtilsKt.executeSql(db,
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4824532f49b6be659dcdcc33eef29a4e')");
    }

    @Override
    public final void dropAllTables(@NonNull final SQLiteConnection db)
    {
        // Drops only record_entity; room_master_table stays in place.
        SqlUtilsKt.executeSql(db, "DROP TABLE IF EXISTS `record_entity`");
    }

    @Override
    public final void onCreate(@NonNull final SQLiteConnection db)
    {
    }

    @Override
    public final void onOpen(@NonNull final SQLiteConnection db)
    {
        database.initInvalidationTracker(db);
    }

    @Override
    public final void onPostMigrate(@NonNull final SQLiteConnection db)
    {
    }

    @Override
    public final void onPreMigrate(@NonNull final SQLiteConnection db)
    {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    @NonNull
    public final RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection db)
    {
        // Expected description with one entry per column of the CREATE statement; url, the only
        // PRIMARY KEY column, is also the only entry whose first argument is 1.
        final HashMap<String, TableInfo.Column> _columnsRecordEntity =
                new HashMap<String, TableInfo.Column>(9);
        _columnsRecordEntity.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsRecordEntity.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        _columnsRecordEntity.put("encoded_file_name",
                new TableInfo.Column("encoded_file_name", "TEXT", true, 0, null, 1));
        _columnsRecordEntity.put("file_extension",
                new TableInfo.Column("file_extension", "TEXT", true, 0, null, 1));
        _columnsRecordEntity.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        _columnsRecordEntity.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsRecordEntity.put("last_read_at",
                new TableInfo.Column("last_read_at", "INTEGER", true, 0, null, 1));
        _columnsRecordEntity.put("etag", new TableInfo.Column("etag", "TEXT", true, 0, null, 1));
        _columnsRecordEntity.put("file_total_length",
                new TableInfo.Column("file_total_length", "INTEGER", true, 0, null, 1));
        // Both sets stay empty because the CREATE statement declares no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordEntity =
                new TableInfo("record_entity", _columnsRecordEntity, _foreignKeysRecordEntity,
                        _indicesRecordEntity);
        final TableInfo _existingRecordEntity =
                TableInfo.read(db, "record_entity");
        // Unequal descriptions give false with a message naming the table and entity class, then
        // both descriptions; equal ones give true with a null message.
        if (!_infoRecordEntity.equals(_existingRecordEntity))
        {
            return new RoomOpenDelegate.ValidationResult(false, "record_entity(com.elvalia.filebox.recorder.client.RecordEntity).\n"
                    + " Expected:\n" + _infoRecordEntity + "\n" + " Found:\n" + _existingRecordEntity);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
