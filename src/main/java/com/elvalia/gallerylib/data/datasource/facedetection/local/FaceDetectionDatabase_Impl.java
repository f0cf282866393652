/*
 * Concrete Room database for the detected_photos table. d ties the invalidation tracker to that
 * table, e supplies FaceDetectionDatabaseOpenHelper, m registers FaceDetectionDao, and
 * faceDetectionDao builds one shared FaceDetectionDaoImpl on first use.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.a0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FaceDetectionDatabase_Impl extends FaceDetectionDatabase {
    public volatile FaceDetectionDaoImpl daoImpl;

    @Override  // androidx.room.RoomDatabase
    @NonNull
    public final InvalidationTracker d() {
        HashMap map = new HashMap(0);
        HashMap map1 = new HashMap(0);
        return new InvalidationTracker(this, map, map1, new String[]{"detected_photos"});
    }

    @Override  // androidx.room.RoomDatabase
    @NonNull
    public final a0_2 e() {
        // The helper keeps this instance so that its d can call q on it.
        return new FaceDetectionDatabaseOpenHelper(this);
    }

    @Override  // androidx.room.RoomDatabase
    @NonNull
    public final List g(@NonNull LinkedHashMap map) {
        return new ArrayList();
    }

    @Override  // androidx.room.RoomDatabase
    @NonNull
    public final Set<Class<? extends androidx.work.impl.b_2>> l() {
        return new HashSet<>();
    }

    @Override  // androidx.room.RoomDatabase
    @NonNull
    public final Map<Class<?>, List<Class<?>>> m() {
        HashMap map = new HashMap();
        // FaceDetectionDao maps to an empty list, so no further classes are listed for it.
        map.put(FaceDetectionDao.class, Collections.emptyList());
        return map;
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
