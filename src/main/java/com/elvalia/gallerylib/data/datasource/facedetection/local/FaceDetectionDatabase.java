/*
 * Room database base class for face detection results, exposing one FaceDetectionDao that
 * FaceDetectionDatabase_Impl provides.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.room.RoomDatabase;

import org.jetbrains.annotations.NotNull;

public abstract class FaceDetectionDatabase extends RoomDatabase {
    public static final class Companion {
    }

    @NotNull
    public static final Companion Companion;
    /**
     * Declared volatile, so a database stored here by one thread is seen by other threads.
     */
    public static volatile FaceDetectionDatabase instance;

    static {
        Companion = new Companion();
    }

    @NotNull
    public abstract FaceDetectionDao faceDetectionDao();
}
