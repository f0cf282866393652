/*
 * Tells its base class how to create, drop and check the cosplay_generation table for the database
 * it is given. The create step and the check step each spell out the same four-column layout, so
 * changing one without the other makes the check fail. The string passed as the second constructor
 * argument is the same one written into room_master_table.
 */
package app.cosplay.model;

import androidx.annotation.NonNull;
import androidx.room.util.b_2;
import androidx.room.util.h_2;
import androidx.room.z_2;

import app.database.ImageAnalysisOutcome;
import app.database.SqlUtilsKt;

import com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class CosplayGenerationOpenDelegate extends z_2 {

    public final CosplayGenerationDatabase_Impl database;

    public CosplayGenerationOpenDelegate(CosplayGenerationDatabase_Impl cosplayGenerationDatabase_Impl) {
        super(1, "769a9b9f05f4b7d7833b883c10370f70", "6d957e4f9fa7a44f7a8aa1ac9277b0d7");
        this.database = cosplayGenerationDatabase_Impl;
    }

    @Override
    public final void a(@NonNull ImageAnalysisOutcome connection) {
        // correlationID is TEXT NOT NULL and the primary key, and createdAt is INTEGER NOT NULL.
        // modelId and cosplayGenerationContext may be NULL, which is why readers null-check those
        // columns.
        SqlUtilsKt.executeSql(connection, "CREATE TABLE IF NOT EXISTS `cosplay_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `modelId` TEXT, `cosplayGenerationContext` TEXT, PRIMARY KEY(`correlationID`))");
        SqlUtilsKt.executeSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, so running this again rewrites that
        // row instead of adding another.
        SqlUtilsKt.executeSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '769a9b9f05f4b7d7833b883c10370f70')");
    }

    @Override
    public final void b(@NonNull ImageAnalysisOutcome connection) {
        SqlUtilsKt.executeSql(connection, "DROP TABLE IF EXISTS `cosplay_generation`");
    }

    @Override
    public final void c(@NonNull ImageAnalysisOutcome connection) {
    }

    @Override
    public final void d(@NonNull ImageAnalysisOutcome connection) {
        this.database.q(connection);
    }

    @Override
    public final void e(@NonNull ImageAnalysisOutcome connection) {
    }

    @Override
    public final void f(@NonNull ImageAnalysisOutcome _connection) {
        b_2.a(_connection);
    }

    // Compares the expected table layout with the one found in the database
    @Override
    @NonNull
    public final z_2.a_2 g(@NonNull ImageAnalysisOutcome connection) {
        HashMap<String, h_2.a_2> columns = new HashMap<>(4);
        // The leading 1 appears only for correlationID, the single primary-key column, and the
        // boolean is true exactly for the two NOT NULL columns, matching the CREATE statement.
        columns.put("correlationID", new h_2.a_2(1, "correlationID", "TEXT", null, true, 1));
        columns.put("createdAt", new h_2.a_2(0, "createdAt", "INTEGER", null, true, 1));
        columns.put("modelId", new h_2.a_2(0, "modelId", "TEXT", null, false, 1));
        columns.put("cosplayGenerationContext", new h_2.a_2(0, "cosplayGenerationContext", "TEXT", null, false, 1));
        HashSet<h_2.c_2> foreignKeys = new HashSet<>(0);
        HashSet<h_2.d_2> indices = new HashSet<>(0);
        h_2 column = new h_2("cosplay_generation", columns, foreignKeys, indices);
        h_2 _read = h_2.b_2.a(connection, "cosplay_generation");
        // A found layout that does not equal the expected one returns false, with both layouts
        // printed in the message.
        if (column.equals(_read)) {
            return new z_2.a_2(true, (String) null);
        }
        return new z_2.a_2(false, "cosplay_generation(com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationEntity).\n Expected:\n" + column + "\n Found:\n" + _read);
    }
}
