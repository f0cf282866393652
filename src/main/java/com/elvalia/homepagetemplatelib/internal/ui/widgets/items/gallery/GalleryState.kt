/*
 * Describes what the gallery widget renders: the items, whether another page exists, the
 * permission state, and colour and drawable resource ids. Loading and Success hold the same
 * fields. The pagination listener treats Loading, or hasNextPage being false, as a reason not to
 * request more. Success requires an ArrayList while Loading accepts any List.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import android.net.Uri
import com.elvalia.gallerylib.ui.GalleryPermissionState

internal sealed class GalleryState(
    open val galleryItems: List<GalleryItem>,
    open val hasNextPage: Boolean,
    open val permissionState: GalleryPermissionState,
    open val placeHolderDrawable: Int,
    open val backgroundColor: Int,
    open val permissionTitleColor: Int,
) {
    /**
     * Ids identify items; placeholders get random UUIDs.
     */
    abstract class GalleryItem(open val id: String) {

        data class Media(
            override val id: String,
            val uri: Uri,
            val placeHolderDrawable: Int,
        ) : GalleryItem(id) {

            /**
             * Combines the same three fields that the data class equals compares, so equal items
             * keep equal hashes.
             */
            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + uri.hashCode()
                result = 31 * result + placeHolderDrawable.hashCode()
                return result
            }
        }

        /**
         * Carries a deeplink string instead of a media Uri.
         */
        data class NativeGallery(
            override val id: String,
            val deeplink: String,
            val placeHolderDrawable: Int,
        ) : GalleryItem(id)
    }

    data class Success(
        override val galleryItems: ArrayList<GalleryItem>,
        override val hasNextPage: Boolean,
        override val permissionState: GalleryPermissionState,
        override val placeHolderDrawable: Int,
        override val backgroundColor: Int,
        override val permissionTitleColor: Int,
    ) : GalleryState(galleryItems, hasNextPage, permissionState, placeHolderDrawable, backgroundColor, permissionTitleColor)

    data class Loading(
        override val galleryItems: List<GalleryItem>,
        override val hasNextPage: Boolean,
        override val permissionState: GalleryPermissionState,
        override val placeHolderDrawable: Int,
        override val backgroundColor: Int,
        override val permissionTitleColor: Int,
    ) : GalleryState(galleryItems, hasNextPage, permissionState, placeHolderDrawable, backgroundColor, permissionTitleColor)
}
