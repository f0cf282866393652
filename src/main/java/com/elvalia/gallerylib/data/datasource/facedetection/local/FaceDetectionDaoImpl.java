/*
 * Implements FaceDetectionDao by handing the database and a per-call callback to
 * DBUtil.performSuspending. PhotoDetectionQuery serves the photo lookup, GenerationQuery serves
 * the face count and StateUpdateCallback serves inserts.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.cosplay.model.GenerationQuery;

import com.elvalia.aitemplate.presenter.imageanalysis.fragment.StateUpdateCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FaceDetectionDaoImpl implements FaceDetectionDao {
    public final RoomDatabase database;
    /**
     * Created once with the DAO. insert passes the DAO itself to StateUpdateCallback, so this
     * adapter can be reached from there.
     */
    public final DetectedPhotoInsertionAdapter __insertionAdapterOfFaceDetectionDaoItem;

    public FaceDetectionDaoImpl(@NonNull RoomDatabase roomDatabase) {
        super();
        this.database = roomDatabase;
        this.__insertionAdapterOfFaceDetectionDaoItem = new DetectedPhotoInsertionAdapter();
    }

    @Override  // com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDao
    public final Object getDetectedPhoto(String photoPath, Continuation<? super FaceDetectionDaoItem> continuation) {
        // Both reads pass true then false to performSuspending, while insert passes false then true. Apart
        // from the callback, these flags are the only difference between the calls.
        return DBUtil.performSuspending(this.database, true, false, new PhotoDetectionQuery(photoPath), continuation);
    }

    @Override  // com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDao
    public final Object getFaceCount(String photoPath, Continuation<? super Integer> continuation) {
        return DBUtil.performSuspending(this.database, true, false, new GenerationQuery(photoPath, 1), continuation);
    }

    @Override  // com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDao
    public final Object insert(FaceDetectionDaoItem item, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.database, false, true, new StateUpdateCallback(1, this, item), (Continuation) continuation);
    }
}
