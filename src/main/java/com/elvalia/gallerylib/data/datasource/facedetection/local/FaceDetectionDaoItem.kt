/*
 * One row of detected_photos: how many faces a photo holds, whether they are all small, keyed by
 * the photo's path. A negative count marks a photo whose faces could not be counted.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

data class FaceDetectionDaoItem(
    @JvmField val faceCount: Int,
    @JvmField val imageId: Long,
    @JvmField val photoPath: String?,
    @JvmField val isFaceSmall: Boolean
) {
    val isUnknown: Boolean get() = faceCount < 0
}
