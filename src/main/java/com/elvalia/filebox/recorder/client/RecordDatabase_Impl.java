/*
 * Concrete Room database for the record_entity table. It builds an invalidation tracker for that
 * table, supplies RecordDatabaseOpenDelegate as its open delegate, has no auto migrations, registers
 * RecordDao with no type converters, and hands out one shared RecordDaoImpl.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import app.recorder.db.RecordDao;
import app.recorder.db.RecordDaoImpl;
import app.recorder.db.RecordDatabaseOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RecordDatabase_Impl extends RecordDatabase {
    public volatile RecordDaoImpl daoImpl;

    @Override  // androidx.room.RoomDatabase
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        HashMap map = new HashMap(0);
        HashMap map1 = new HashMap(0);
        // record_entity is the only table name passed to the tracker, together with two empty
        // maps.
        return new InvalidationTracker(this, map, map1, new String[]{"record_entity"});
    }

    @Override  // androidx.room.RoomDatabase
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        return new RecordDatabaseOpenDelegate(this);
    }

    @Override  // androidx.room.RoomDatabase
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList();
    }

    @Override  // androidx.room.RoomDatabase
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override  // androidx.room.RoomDatabase
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        map.put(RecordDao.class, Collections.emptyList());
        return map;
    }

    @Override  // androidx.room.RoomDatabase
    public void clearAllTables() {
        performClear(false, "record_entity");
    }

    /**
     * Lets the open delegate, which sits outside RoomDatabase, set up the invalidation tracker on an
     * opened connection.
     */
    public void initInvalidationTracker(@NonNull SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override  // com.elvalia.filebox.recorder.client.RecordDatabase
    public final RecordDao recordDao() {
        RecordDaoImpl recordDaoImpl;
        // This first check runs without the lock, so once the DAO exists, later calls return it
        // without synchronizing.
        if(this.daoImpl != null) {
            return this.daoImpl;
        }
        synchronized(this) {
            // Checked again under the lock because another thread may have created the DAO after
            // the unlocked check. The volatile field makes that write visible, so racing threads
            // share one RecordDaoImpl.
            if(this.daoImpl == null) {
                this.daoImpl = new RecordDaoImpl(this);
            }
            recordDaoImpl = this.daoImpl;
        }
        return recordDaoImpl;
    }
}
