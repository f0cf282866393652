/*
 * Which media the gallery lists: photos, videos, or both.
 */
package com.elvalia.gallerylib.data.common.model

enum class GalleryMediaType {
    IMAGE,
    VIDEO,
    ALL
}
