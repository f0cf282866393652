/*
 * Pairs a gallery media item with its face detection record, which is null when there is none.
 */
package gallery3

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem

data class GalleryMediaItemData(
    val galleryMediaItem: GalleryMediaItem,
    val faceDetectionItem: FaceDetectionDaoItem?
)
