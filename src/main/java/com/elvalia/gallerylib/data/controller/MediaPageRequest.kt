/*
 * Describes one page to load: the page index, the item count, and an optional folder, where null
 * or empty means all folders.
 */
package com.elvalia.gallerylib.data.controller

data class MediaPageRequest(
    val pageIndex: Int,
    val loadCount: Int,
    val folderName: String?
)
