/*
 * Models one gallery entry as an image or a video that share an id, a content Uri, a date added
 * and an orientation through the sealed base. Only videos add a duration.
 */
package gallery3

import android.net.Uri
import java.util.Date

sealed class GalleryMediaItem(
    open val mediaId: Long,
    open val mediaUri: Uri,
    open val dateAdded: Date,
    open val orientation: Int
) {

    val id: Long get() = mediaId
    val uri: Uri get() = mediaUri

    /** A video's length, the extra value a pick of it carries; null for a photo. */
    open val duration: Long? get() = null

    /**
     * Each subclass overrides the base properties and also passes them to the base constructor, so
     * code holding a GalleryMediaItem reads the same values as the data-class fields.
     */
    data class ImageItem(
        override val mediaId: Long,
        override val mediaUri: Uri,
        override val dateAdded: Date,
        val fileName: String,
        override val orientation: Int
    ) : GalleryMediaItem(
        mediaId = mediaId,
        mediaUri = mediaUri,
        dateAdded = dateAdded,
        orientation = orientation
    ) {
        /**
         * Labels the entry "Image" instead of the class name, and lists the fields in declaration
         * order.
         */
        override fun toString(): String =
            "Image(id=$mediaId, mediaUri=$mediaUri, dateAdded=$dateAdded, fileName=$fileName, orientation=$orientation)"
    }

    data class VideoItem(
        override val mediaId: Long,
        override val mediaUri: Uri,
        override val dateAdded: Date,
        val fileName: String,
        override val orientation: Int,
        override val duration: Long
    ) : GalleryMediaItem(
        mediaId = mediaId,
        mediaUri = mediaUri,
        dateAdded = dateAdded,
        orientation = orientation
    ) {
        /**
         * Labels the entry "Video", with duration added last.
         */
        override fun toString(): String =
            "Video(id=$mediaId, mediaUri=$mediaUri, dateAdded=$dateAdded, fileName=$fileName, orientation=$orientation, duration=$duration)"
    }
}
