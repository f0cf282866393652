/*
 * Whether the camera and gallery actions sit above the photo grid or over its bottom edge.
 */
package com.elvalia.gallerylib.ui.common.data

enum class LayoutOrder {
    ACTIONS_FIRST,
    MEDIA_CONTENT_FIRST
}
