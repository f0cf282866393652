/*
 * Concrete Room database for the two avatar result tables. The open delegate creates and checks
 * the version 5 schema; getAutoMigrations registers the four steps from version 1 to 5. Each DAO
 * is built once, on first use, and shared.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import cosplay.result.db.AddFlowIdColumnMigration;
import cosplay.result.db.AddOutputImageCountColumnMigration;
import cosplay.result.db.CosplayResultDao;
import cosplay.result.db.CosplayResultDaoImpl;
import cosplay.result.db.CosplayResultsNoOpMigration;
import cosplay.result.db.CosplayVideoResultDaoImpl;
import cosplay.result.db.CreateVideoResultsTableMigration;
import cosplay.result.db.ResultsDao;
import cosplay.result.db.ResultsDatabaseOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's concrete database. It wires up the table tracker, the open delegate, the migrations and
 * the lazily built DAOs for the two result tables.
 */
public final class CosplayResultsDatabase_Impl extends CosplayResultsDatabase {
    /**
     * The DAO fields are volatile so the first null check in the getters, made without the lock,
     * sees a DAO that is fully built.
     */
    public volatile CosplayResultDaoImpl _cosplayResultDao;
    public volatile CosplayVideoResultDaoImpl _cosplayVideoResultDao;

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow (full-text) tables and no views, so both maps are empty.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // These names are the tables whose changes the tracker watches. They must match the table
        // names in the schema, or observers of a missing table are never notified.
        return new InvalidationTracker(this, shadowTablesMap, viewTables,
                "CosplayResultsAiAvatar", "CosplayResultsVideoAiAvatar");
    }

    @NonNull
    @Override
    protected RoomOpenDelegateMarker createOpenDelegate() {
        return new ResultsDatabaseOpenDelegate(this);
    }

    /** Called by the open delegate once the database is open. */
    public void q(@NonNull SQLiteConnection connection) {
        // Lets the invalidation tracker set itself up on the newly opened connection, so that
        // later writes to the two tables can reach observers.
        internalInitInvalidationTracker(connection);
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows of both tables. Both tables are listed here, so neither keeps its data.
        performClear(false, "CosplayResultsAiAvatar", "CosplayResultsVideoAiAvatar");
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Each migration covers a single version step, and Room chains them. For example, a
        // version-2 database runs 2→3, then 3→4, then 4→5 to reach version 5. The
        // autoMigrationSpecs argument is not read.
        final List<Migration> _autoMigrations = new ArrayList<>();
        _autoMigrations.add(new CosplayResultsNoOpMigration(1, 2));
        _autoMigrations.add(new CreateVideoResultsTableMigration(2, 3));
        _autoMigrations.add(new AddFlowIdColumnMigration(3, 4));
        _autoMigrations.add(new AddOutputImageCountColumnMigration(4, 5));
        return _autoMigrations;
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // None of the migrations above takes a spec, so the set of required spec classes is empty.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO maps to an empty list, so Room requires no type-converter instance for either
        // of them.
        _typeConvertersMap.put(CosplayResultDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ResultsDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public CosplayResultDao cosplayResultDao() {
        // The fast path returns the cached DAO without locking once it has been created.
        if (_cosplayResultDao != null) {
            return _cosplayResultDao;
        }
        // Checking again under the lock means two threads that both saw null still create only one
        // CosplayResultDaoImpl.
        synchronized (this) {
            if (_cosplayResultDao == null) {
                _cosplayResultDao = new CosplayResultDaoImpl(this);
            }
            return _cosplayResultDao;
        }
    }

    @Override
    public ResultsDao cosplayVideoResultDao() {
        // Uses the same double-checked pattern as cosplayResultDao, so one
        // CosplayVideoResultDaoImpl is built and then shared.
        if (_cosplayVideoResultDao != null) {
            return _cosplayVideoResultDao;
        }
        synchronized (this) {
            if (_cosplayVideoResultDao == null) {
                _cosplayVideoResultDao = new CosplayVideoResultDaoImpl(this);
            }
            return _cosplayVideoResultDao;
        }
    }
}
