/*
 * Abstract Room database whose only declared data access point is a FluxGenerationDao, plus a
 * static instance slot.
 */
package com.elvalia.aifilterslib.operations.flux.datasource.local;

import androidx.room.RoomDatabase;

import flux.data.FluxGenerationDao;

import org.jetbrains.annotations.NotNull;

public abstract class FluxGenerationDatabase extends RoomDatabase {

    @NotNull
    public static final Companion companion = new Companion();

    /**
     * Volatile, so a write on one thread is visible to readers on other threads.
     */
    public static volatile FluxGenerationDatabase instance;

    @NotNull
    public abstract FluxGenerationDao fluxGenerationDao();

    public static final class Companion {
    }
}
