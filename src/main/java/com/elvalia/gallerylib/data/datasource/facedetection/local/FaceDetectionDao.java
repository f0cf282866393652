/*
 * Kotlin suspend-style access to stored face detection results: fetch a photo's
 * FaceDetectionDaoItem or face count by path, or insert an item.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface FaceDetectionDao {
    Object getDetectedPhoto(@NotNull String photoPath, @NotNull Continuation<? super FaceDetectionDaoItem> continuation);

    Object getFaceCount(@NotNull String photoPath, @NotNull Continuation<? super Integer> continuation);

    Object insert(@NotNull FaceDetectionDaoItem item, @NotNull Continuation<? super Unit> continuation);
}
