/*
 * Declares a Room database for AI mix video whose only DAO is GenerationDao.
 * ZalreRioGenerationDatabase_Impl supplies the concrete setup.
 */
package com.elvalia.aifilterslib.operations.zalrerio.datasource.local.generation;

import wellaria.generation.data.GenerationDao;

import androidx.room.RoomDatabase;

import org.jetbrains.annotations.NotNull;

public abstract class ZalreRioGenerationDatabase extends RoomDatabase {
    /**
     * Volatile, so a reference written by one thread is visible to readers on any other thread.
     */
    public static volatile ZalreRioGenerationDatabase instance;
    @NotNull
    public static final ZalreRioGenerationDatabase.Companion Companion = new ZalreRioGenerationDatabase.Companion();

    @NotNull
    public abstract GenerationDao generationDao();

    public static final class Companion {}
}
