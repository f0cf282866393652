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
    open val items: List<GalleryItem>,
    open val permissionState: GalleryPermissionState,
    open val placeholderDrawable: Int,
    open val backgroundColor: Int,
    open val permissionTitleColor: Int,
) {
    /**
     * A tile of the gallery: a photo of the device, or the first tile that opens the device's own
     * gallery through its deep link.
     */
    sealed class GalleryItem(open val id: String) {

        data class ImageItem(
            override val id: String,
            val uri: Uri,
            val placeholderDrawable: Int,
        ) : GalleryItem(id)

        data class NativeGalleryItem(
            override val id: String,
            val deeplink: String,
            val placeholderDrawable: Int,
        ) : GalleryItem(id)
    }

    data class Success(
        override val items: List<GalleryItem>,
        val hasNextPage: Boolean,
        override val permissionState: GalleryPermissionState,
        override val placeholderDrawable: Int,
        override val backgroundColor: Int,
        override val permissionTitleColor: Int,
    ) : GalleryState(items, permissionState, placeholderDrawable, backgroundColor, permissionTitleColor)

    data class Loading(
        override val items: List<GalleryItem>,
        val isMock: Boolean,
        override val permissionState: GalleryPermissionState,
        override val placeholderDrawable: Int,
        override val backgroundColor: Int,
        override val permissionTitleColor: Int,
    ) : GalleryState(items, permissionState, placeholderDrawable, backgroundColor, permissionTitleColor)
}
