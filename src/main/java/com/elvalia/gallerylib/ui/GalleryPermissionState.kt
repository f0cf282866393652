/*
 * The photo permission as the gallery screens show it; a denial turns permanent once the system
 * stops showing the request, and then only the app settings can grant it.
 */
package com.elvalia.gallerylib.ui

enum class GalleryPermissionState {
    GRANTED,
    PARTIAL_GRANTED,
    DENIED,
    PERMANENTLY_DENIED
}

fun GalleryPermissionState.isGrantedOrPartial(): Boolean =
    this == GalleryPermissionState.GRANTED || this == GalleryPermissionState.PARTIAL_GRANTED
