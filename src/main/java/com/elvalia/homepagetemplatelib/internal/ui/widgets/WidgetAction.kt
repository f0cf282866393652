/*
 * What a widget asks of the home page view model: for the device-photo gallery, the storage
 * permission state after a prompt (and whether it was refused for good), or the next page.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import com.elvalia.gallerylib.ui.common.data.StoragePermissionState

sealed class WidgetAction {
    sealed class GalleryAction : WidgetAction() {
        data class GalleryItemAction(
            val storagePermissionState: StoragePermissionState,
            val permanentlyDenied: Boolean
        ) : GalleryAction()

        object GalleryRetryAction : GalleryAction()
    }
}
