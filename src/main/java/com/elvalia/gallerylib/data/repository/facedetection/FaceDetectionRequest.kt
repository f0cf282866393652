/*
 * Asks for the faces of one gallery item.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import gallery3.GalleryMediaItem

data class FaceDetectionRequest(val item: GalleryMediaItem)
