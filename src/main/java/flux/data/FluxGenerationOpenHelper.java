/*
 * Schema callbacks for the flux_generation database, passed to the z_2 base with schema version 1
 * and two identity strings. a creates the table and records the first identity string in
 * room_master_table, and b drops the table. d and f pass the database handle on, g checks the live
 * table against the expected layout, and c and e do nothing.
 */
package flux.data;

import androidx.annotation.NonNull;
import androidx.room.util.b_2;
import androidx.room.util.h_2;
import androidx.room.z_2;

import app.database.ImageAnalysisOutcome;
import app.database.SqlUtilsKt;

import com.elvalia.aifilterslib.operations.flux.datasource.local.FluxGenerationDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class FluxGenerationOpenHelper extends z_2 {
    public final FluxGenerationDatabase_Impl database;

    public FluxGenerationOpenHelper(FluxGenerationDatabase_Impl fluxGenerationDatabase_Impl) {
        // The first string is the same value that a() writes into room_master_table, so keep the
        // two in step.
        super(1, "61c6bfd27ae8d16803e68dafa0c3ca28", "94d3e52560bb2267f88057a2c809065a");
        this.database = fluxGenerationDatabase_Impl;
    }

    @Override
    public final void a(@NonNull ImageAnalysisOutcome db) {
        // IF NOT EXISTS lets this run against a database that already has the table without
        // failing.
        String str = "CREATE TABLE IF NOT EXISTS `flux_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `fluxGenerationContext` TEXT, PRIMARY KEY(`correlationID`))";
        SqlUtilsKt.executeSql(db, str);
        str = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
        SqlUtilsKt.executeSql(db, str);
        str = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61c6bfd27ae8d16803e68dafa0c3ca28')";
        SqlUtilsKt.executeSql(db, str);
    }

    @Override
    public final void b(@NonNull ImageAnalysisOutcome db) {
        SqlUtilsKt.executeSql(db, "DROP TABLE IF EXISTS `flux_generation`");
    }

    @Override
    public final void c(@NonNull ImageAnalysisOutcome db) {
    }

    @Override
    public final void d(@NonNull ImageAnalysisOutcome db) {
        this.database.q(db);
    }

    @Override
    public final void e(@NonNull ImageAnalysisOutcome db) {
    }

    @Override
    public final void f(@NonNull ImageAnalysisOutcome db) {
        b_2.a(db);
    }

    @Override
    @NonNull
    public final z_2.a_2 g(@NonNull ImageAnalysisOutcome db) {
        // Describes the expected columns. These entries and the CREATE TABLE text in a() describe
        // the same table, so a change to one needs the same change to the other or the check below
        // fails.
        HashMap<String, h_2.a_2> hashMap = new HashMap<>(3);
        hashMap.put("correlationID", new h_2.a_2(1, "correlationID", "TEXT", null, true, 1));
        hashMap.put("createdAt", new h_2.a_2(0, "createdAt", "INTEGER", null, true, 1));
        hashMap.put("fluxGenerationContext", new h_2.a_2(0, "fluxGenerationContext", "TEXT", null, false, 1));
        h_2 tableInfo = new h_2("flux_generation", hashMap, new HashSet(0), new HashSet(0));
        h_2 existingInfo = h_2.b_2.a(db, "flux_generation");
        // A match returns true with no message. Otherwise the result is false, with a message
        // giving both the expected and the found table descriptions.
        if (tableInfo.equals(existingInfo)) {
            return new z_2.a_2(true, null);
        }
        String str = "flux_generation(com.elvalia.aifilterslib.operations.flux.datasource.local.FluxGenerationEntity).\n Expected:\n";
        String str2 = "\n Found:\n";
        return new z_2.a_2(false, new StringBuilder().append(str).append(tableInfo).append(str2).append(existingInfo).toString());
    }
}
