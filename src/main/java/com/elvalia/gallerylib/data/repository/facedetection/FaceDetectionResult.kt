/*
 * The faces found in one gallery item, or Empty when detection could not run on it.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem

sealed class FaceDetectionResult {
    data object Empty : FaceDetectionResult()
    data class Success(val item: FaceDetectionDaoItem) : FaceDetectionResult()
}
