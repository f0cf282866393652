/*
 * Concrete Room database over the single flux_generation table. It builds its tracker for that
 * table and an open helper bound to itself, and reports empty migration collections and a
 * converter map. It hands out one lazily created FluxGenerationDaoImpl that every caller shares.
 */
package com.elvalia.aifilterslib.operations.flux.datasource.local;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;

import flux.data.FluxGenerationDao;
import flux.data.FluxGenerationDaoImpl;
import flux.data.FluxGenerationOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FluxGenerationDatabase_Impl extends FluxGenerationDatabase {
    /**
     * Null until the first fluxGenerationDao() call. It is volatile so the double-checked locking
     * there publishes a fully built object to other threads.
     */
    public volatile FluxGenerationDaoImpl _fluxGenerationDao;

    @Override
    @NonNull
    protected final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow or view tables, so only flux_generation
        // is tracked.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables,
                "flux_generation");
    }

    @Override
    @NonNull
    protected final RoomOpenDelegateMarker createOpenDelegate() {
        return new FluxGenerationOpenHelper(this);
    }

    @NonNull
    @Override
    public final List<androidx.room.migration.Migration> getAutoMigrations(@NonNull Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are registered, so the list is always empty whatever specs are
        // passed in.
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @NonNull
    @Override
    public final Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @NonNull
    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // FluxGenerationDao is registered with an empty list, meaning it needs no converter
        // classes.
        _typeConvertersMap.put(FluxGenerationDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final FluxGenerationDao fluxGenerationDao() {
        // Fast path without locking once the instance exists.
        if (_fluxGenerationDao != null) {
            return _fluxGenerationDao;
        } else {
            synchronized(this) {
                // Checked again inside the lock so that two threads racing past the first check
                // still create only one instance.
                if(_fluxGenerationDao == null) {
                    _fluxGenerationDao = new FluxGenerationDaoImpl(this);
                }
                return _fluxGenerationDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        performClear(false, "flux_generation");
    }

    /** Called by the open delegate once the database is open. */
    public void q(@NonNull androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
