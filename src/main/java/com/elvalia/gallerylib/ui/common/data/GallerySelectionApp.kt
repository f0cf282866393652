/*
 * The app that served a pick from the system picker: Google Photos or the device's own gallery.
 */
package com.elvalia.gallerylib.ui.common.data

enum class GallerySelectionApp {
    GooglePhotosApp,
    NativeApp
}
