/*
 * What the system grants the app of the photo library: all of it, a user-chosen part, or nothing.
 */
package com.elvalia.gallerylib.ui.common.data

enum class StoragePermissionState {
    FULL_ACCESS,
    PARTIALLY_GRANTED,
    DENIED
}
