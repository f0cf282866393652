/*
 * The face detection cache over FaceDetectionDao: reads a photo's stored result by path and stores
 * new ones.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

class FaceDetectionLocalDataSource(private val faceDetectionDao: FaceDetectionDao) {

    suspend fun getDetectedPhoto(photoPath: String): FaceDetectionDaoItem? =
        faceDetectionDao.getDetectedPhoto(photoPath)

    suspend fun insert(item: FaceDetectionDaoItem) {
        faceDetectionDao.insert(item)
    }
}
