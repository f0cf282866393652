/*
 * Concrete Room database over the cosplay_generation table: the open delegate creates and checks
 * it, and one DAO is built on first use.
 */
package com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.sqlite.SQLiteConnection;

import app.cosplay.model.CosplayGenerationDao;
import app.cosplay.model.CosplayGenerationDaoImpl;
import app.cosplay.model.CosplayGenerationOpenDelegate;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room builds and checks the schema through CosplayGenerationOpenDelegate, which is handed this
 * database. Invalidation tracking covers only cosplay_generation, and the DAO is created once,
 * lazily, then shared by every caller.
 */
public final class CosplayGenerationDatabase_Impl extends CosplayGenerationDatabase {
    /**
     * Volatile so the unlocked read in cosplayGenerationDao never sees a half-built DAO from
     * another thread.
     */
    public volatile CosplayGenerationDaoImpl _cosplayGenerationDao;

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views, so cosplay_generation is the only
        // table watched.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "cosplay_generation");
    }

    @NonNull
    @Override
    protected RoomOpenDelegateMarker createOpenDelegate() {
        return new CosplayGenerationOpenDelegate(this);
    }

    /** Called by the open delegate once the database is open. */
    public void q(@NonNull SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public void clearAllTables() {
        // false tells Room there are no foreign keys, so it need not turn enforcement off while
        // emptying the table.
        performClear(false, "cosplay_generation");
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> map = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is registered with an empty list because it needs no type converters.
        map.put(CosplayGenerationDao.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    public CosplayGenerationDao cosplayGenerationDao() {
        // This is the fast path without the lock; the second null check inside the lock stops two
        // threads that both saw null from building two DAOs.
        if (_cosplayGenerationDao != null) {
            return _cosplayGenerationDao;
        }
        synchronized (this) {
            if (_cosplayGenerationDao == null) {
                _cosplayGenerationDao = new CosplayGenerationDaoImpl(this);
            }
            return _cosplayGenerationDao;
        }
    }
}
