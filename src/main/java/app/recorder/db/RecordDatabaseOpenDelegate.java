/*
 * Schema callbacks for the database that holds record_entity: a creates that table plus
 * room_master_table stamped with a fixed identity string, b drops record_entity, and g checks that
 * the table read from an open db matches the expected nine columns, returning a flag and a
 * readable mismatch message. The constructor passes 3 and two fixed strings to the superclass; the
 * first string is the one written into room_master_table, so the two must change together.
 */
package app.recorder.db;

import androidx.annotation.NonNull;
import androidx.room.z_2;

import app.database.ImageAnalysisOutcome;
import app.database.SqlUtilsKt;

import com.elvalia.filebox.recorder.client.RecordDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class RecordDatabaseOpenDelegate extends z_2
{
    /**
     * Owner database; d passes each db it receives to this object's q method.
     */
    public final RecordDatabase_Impl database;

    public RecordDatabaseOpenDelegate(RecordDatabase_Impl database)
    {
        super(3, "4824532f49b6be659dcdcc33eef29a4e", "561039987712c23637ccabca0d51adc7");
        this.database = database;
    }

    @Override
    public final void a(@NonNull final ImageAnalysisOutcome db)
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
    public final void b(@NonNull final ImageAnalysisOutcome db)
    {
        // Drops only record_entity; room_master_table stays in place.
        SqlUtilsKt.executeSql(db, "DROP TABLE IF EXISTS `record_entity`");
    }

    @Override
    public final void c(@NonNull final ImageAnalysisOutcome db)
    {
    }

    @Override
    public final void d(@NonNull final ImageAnalysisOutcome db)
    {
        database.q(db);
    }

    @Override
    public final void e(@NonNull final ImageAnalysisOutcome db)
    {
    }

    @Override
    public final void f(@NonNull final ImageAnalysisOutcome db)
    {
        androidx.room.util.b_2.a(db);
    }

    @Override
    @NonNull
    public final z_2.a_2 g(@NonNull final ImageAnalysisOutcome db)
    {
        // Expected description with one entry per column of the CREATE statement; url, the only
        // PRIMARY KEY column, is also the only entry whose first argument is 1.
        final HashMap<String, androidx.room.util.h_2.a_2> _columnsRecordEntity =
                new HashMap<String, androidx.room.util.h_2.a_2>(9);
        _columnsRecordEntity.put("url", new androidx.room.util.h_2.a_2(1, "url", "TEXT", null, true, 1));
        _columnsRecordEntity.put("file_name", new androidx.room.util.h_2.a_2(0, "file_name", "TEXT", null, true, 1));
        _columnsRecordEntity.put("encoded_file_name",
                new androidx.room.util.h_2.a_2(0, "encoded_file_name", "TEXT", null, true, 1));
        _columnsRecordEntity.put("file_extension",
                new androidx.room.util.h_2.a_2(0, "file_extension", "TEXT", null, true, 1));
        _columnsRecordEntity.put("file_path", new androidx.room.util.h_2.a_2(0, "file_path", "TEXT", null, true, 1));
        _columnsRecordEntity.put("created_at", new androidx.room.util.h_2.a_2(0, "created_at", "INTEGER", null, true, 1));
        _columnsRecordEntity.put("last_read_at",
                new androidx.room.util.h_2.a_2(0, "last_read_at", "INTEGER", null, true, 1));
        _columnsRecordEntity.put("etag", new androidx.room.util.h_2.a_2(0, "etag", "TEXT", null, true, 1));
        _columnsRecordEntity.put("file_total_length",
                new androidx.room.util.h_2.a_2(0, "file_total_length", "INTEGER", null, true, 1));
        // Both sets stay empty because the CREATE statement declares no foreign keys or indices.
        final HashSet<androidx.room.util.h_2.c_2> _foreignKeysRecordEntity = new HashSet<androidx.room.util.h_2.c_2>(0);
        final HashSet<androidx.room.util.h_2.d_2> _indicesRecordEntity = new HashSet<androidx.room.util.h_2.d_2>(0);
        final androidx.room.util.h_2 _infoRecordEntity =
                new androidx.room.util.h_2("record_entity", _columnsRecordEntity, _foreignKeysRecordEntity,
                        _indicesRecordEntity);
        final androidx.room.util.h_2 _existingRecordEntity =
                androidx.room.util.h_2.b_2.a(db, "record_entity");
        // Unequal descriptions give false with a message naming the table and entity class, then
        // both descriptions; equal ones give true with a null message.
        if (!_infoRecordEntity.equals(_existingRecordEntity))
        {
            return new z_2.a_2(false, "record_entity(com.elvalia.filebox.recorder.client.RecordEntity).\n"
                    + " Expected:\n" + _infoRecordEntity + "\n" + " Found:\n" + _existingRecordEntity);
        }
        return new z_2.a_2(true, null);
    }
}
