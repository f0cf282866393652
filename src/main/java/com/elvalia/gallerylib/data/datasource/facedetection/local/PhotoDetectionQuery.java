/*
 * Reads the detected_photos row for one photo path and turns it into a FaceDetectionDaoItem, or
 * returns null when no row matches. FaceDetectionDaoImpl.getDetectedPhoto hands it to b_2.d along
 * with the database.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.room.util.SQLiteStatementUtil;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;

import kotlin.jvm.functions.Function1;

public final class PhotoDetectionQuery implements Function1 {
    public final String photoPath;

    public PhotoDetectionQuery(String photoPath) {
        super();
        this.photoPath = photoPath;
    }

    @Override  // functions.OneArgCallback
    public final Object invoke(Object connection) {
        try {
            // photo_path is the table's primary key, so at most one row can match, and LIMIT 1
            // states that.
            SqlStatement statement = ImageAnalysisOutcome.of(connection).compileStatement("SELECT * from detected_photos where photo_path=? LIMIT 1");
            try {
                String path = this.photoPath;
                // A null path binds SQL NULL, and photo_path=NULL matches no row, so the result is
                // then null.
                if(path == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, path);
                }
                // The four indices are fetched once, before step, and used by every
                // getter below.
                int pathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "photo_path");
                int imageIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "image_id");
                int faceCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "face_count");
                int faceSmallIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_face_small");
                // When step finds no row, the method returns null. For a row, face_count is read
                // as a long and narrowed to int, and image_id stays a long. A NULL photo_path
                // becomes null, and is_face_small becomes true for any non-zero value, so 1 gives
                // true and 0 gives false.
                return statement.step() ? new FaceDetectionDaoItem(((int)statement.getLong(faceCountIndex)), statement.getLong(imageIdIndex), (statement.isNull(pathIndex) ? null : statement.getString(pathIndex)), ((int)statement.getLong(faceSmallIndex)) != 0) : null;
            }
            finally {
                // Closes the statement on every path, including when an exception is thrown.
                statement.close();
            }
        }
        catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave invoke unchanged without a throws
        // clause.
        throw (T) thrown;
    }
}
