/*
 * Binds a FaceDetectionDaoItem to the four parameters of the statement returned by b, in that
 * statement's column order.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.j_2;

import app.database.SqlStatement;

public final class DetectedPhotoInsertionAdapter extends j_2 {
    @Override  // androidx.room.j_2
    public final void a(@NonNull SqlStatement statement, @NonNull Object entity) {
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

    @Override  // androidx.room.j_2
    @NonNull
    public final String b() {
        // Because photo_path is the primary key, inserting an item whose path is already stored
        // replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `detected_photos` (`photo_path`,`image_id`,`face_count`,`is_face_small`) VALUES (?,?,?,?)";
    }
}
