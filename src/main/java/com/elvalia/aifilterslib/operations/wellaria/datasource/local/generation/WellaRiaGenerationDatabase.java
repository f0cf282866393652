/*
 * Declares a Room database whose only DAO is WellaRiaGenerationDao. WellaRiaGenerationDatabase_Impl
 * supplies the concrete setup.
 */
package com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation;

import wellaria.data.WellaRiaGenerationDao;

import androidx.room.RoomDatabase;

import org.jetbrains.annotations.NotNull;

public abstract class WellaRiaGenerationDatabase extends RoomDatabase {
    /**
     * Volatile, so a reference written by one thread is visible to every other thread.
     */
    public static volatile WellaRiaGenerationDatabase instance;
    @NotNull
    public static final WellaRiaGenerationDatabase.Companion Companion = new WellaRiaGenerationDatabase.Companion();

    @NotNull
    public abstract WellaRiaGenerationDao generationDao();

    public static final class Companion {}
}
