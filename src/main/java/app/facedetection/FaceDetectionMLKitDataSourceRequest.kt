/*
 * Identifies one image for face detection by id and content Uri. Equality, hashing and text form
 * are written by hand over all four fields.
 */
package app.facedetection

import android.net.Uri

class FaceDetectionMLKitDataSourceRequest(
    val imageId: Long,
    val mediaUri: Uri
) {
    /**
     * photoSize and imageWidth are fixed at 300 and -1 for every request, so in practice equality
     * rests on mediaUri and imageId. The -1 width also makes the success handler skip its
     * small-face check.
     */
    val photoSize: Int = 300
    val imageWidth: Int = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceDetectionMLKitDataSourceRequest) return false
        if (mediaUri != other.mediaUri) return false
        if (imageId != other.imageId) return false
        if (photoSize != other.photoSize) return false
        return imageWidth == other.imageWidth
    }

    override fun hashCode(): Int {
        var result = mediaUri.hashCode()
        result = 31 * result + imageId.hashCode()
        result = 31 * result + photoSize.hashCode()
        result = 31 * result + imageWidth.hashCode()
        return result
    }

    override fun toString(): String =
        "FaceDetectionMLKitDataSourceRequest(mediaUri=" + mediaUri + ", imageId=" + imageId +
            ", photoSize=" + photoSize + ", imageWidth=" + imageWidth + ")"
}
