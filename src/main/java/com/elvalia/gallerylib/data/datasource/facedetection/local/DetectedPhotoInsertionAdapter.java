/*
 * Binds a FaceDetectionDaoItem to the four parameters of the statement from createQuery, in that
 * statement's column order.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;

import app.database.SqlStatement;

public final class DetectedPhotoInsertionAdapter extends EntityInsertAdapter<Object> {
    @Override  // androidx.room.EntityInsertAdapter
    public final void bind(@NonNull SQLiteStatement sqliteStatement, @NonNull Object entity) {
        SqlStatement statement = SqlStatement.of(sqliteStatement);
        FaceDetectionDaoItem item = (FaceDetectionDaoItem)entity;
        String photoPath = item.photoPath;
        if(photoPath == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, photoPath);
        }
        statement.bindLong(2, item.imageId);
        statement.bindLong(3, ((long)item.faceCount));
        // The boolean is stored as 1 or 0, which PhotoDetectionQuery turns back into true by
        // testing for non-zero.
        statement.bindLong(4, ((long)(item.isFaceSmall ? 1 : 0)));
    }

    @Override  // androidx.room.EntityInsertAdapter
    @NonNull
    public final String createQuery() {
        // Because photo_path is the primary key, inserting an item whose path is already stored
        // replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `detected_photos` (`photo_path`,`image_id`,`face_count`,`is_face_small`) VALUES (?,?,?,?)";
    }
}
