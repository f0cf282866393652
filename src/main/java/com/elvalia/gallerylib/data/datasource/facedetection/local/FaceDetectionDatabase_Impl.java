/*
 * Concrete Room database for the detected_photos table. Its invalidation tracker watches that
 * table, FaceDetectionDatabaseOpenHelper is its open delegate, FaceDetectionDao is registered, and
 * faceDetectionDao builds one shared FaceDetectionDaoImpl on first use.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FaceDetectionDatabase_Impl extends FaceDetectionDatabase {
    public volatile FaceDetectionDaoImpl daoImpl;

    @Override  // androidx.room.RoomDatabase
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        HashMap map = new HashMap(0);
        HashMap map1 = new HashMap(0);
        return new InvalidationTracker(this, map, map1, new String[]{"detected_photos"});
    }

    @Override  // androidx.room.RoomDatabase
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        // The helper keeps this instance so that its d can call q on it.
        return new FaceDetectionDatabaseOpenHelper(this);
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
        // FaceDetectionDao maps to an empty list, so no further classes are listed for it.
        map.put(FaceDetectionDao.class, Collections.emptyList());
        return map;
    }

    @Override  // androidx.room.RoomDatabase
    public void clearAllTables() {
        performClear(false, "detected_photos");
    }

    /**
     * Lets the open delegate, which sits outside RoomDatabase, set up the invalidation tracker on an
     * opened connection.
     */
    public void initInvalidationTracker(@NonNull SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override  // com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
    public final FaceDetectionDao faceDetectionDao() {
        FaceDetectionDaoImpl faceDetectionDaoImpl;
        // Unlocked fast path once the DAO exists. Below, the check repeats under the lock, so two
        // racing threads still end up with the same FaceDetectionDaoImpl.
        if(this.daoImpl != null) {
            return this.daoImpl;
        }
        synchronized(this) {
            if(this.daoImpl == null) {
                this.daoImpl = new FaceDetectionDaoImpl(this);
            }
            faceDetectionDaoImpl = this.daoImpl;
        }
        return faceDetectionDaoImpl;
    }
}
