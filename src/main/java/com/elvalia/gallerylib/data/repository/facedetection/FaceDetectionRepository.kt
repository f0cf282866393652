/*
 * Counts the faces in a gallery item: a photo seen before is answered from the detected_photos
 * cache, any other is run through the face detector and its count stored for next time. A
 * detection that fails gives Empty and is not stored, so it is tried again later.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import app.facedetection.FaceDetectionHelper
import app.facedetection.FaceDetectionMLKitDataSourceRequest
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import app.facedetection.FaceDetectionResult as DetectorResult

internal class FaceDetectionRepository(
    private val localDataSource: FaceDetectionLocalDataSource,
    private val faceDetectionHelper: FaceDetectionHelper
) {

    suspend fun detectFaces(request: FaceDetectionRequest): FaceDetectionResult {
        val photoPath = request.item.uri.toString()
        localDataSource.getDetectedPhoto(photoPath)?.let { return FaceDetectionResult.Success(it) }
        return when (val detected = faceDetectionHelper.detectFaces(
            FaceDetectionMLKitDataSourceRequest(request.item.id, request.item.uri)
        )) {
            is DetectorResult.Error -> FaceDetectionResult.Empty
            is DetectorResult.Success -> {
                val item = FaceDetectionDaoItem(detected.faceCount, request.item.id, photoPath, detected.isFaceSmall)
                localDataSource.insert(item)
                FaceDetectionResult.Success(item)
            }
        }
    }
}
