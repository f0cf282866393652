/*
 * Pairs a gallery media request with the items loaded for it.
 */
package gallery

import gallery3.GalleryMediaItem
import gallery3.GalleryMediaRequest

data class GalleryMediaDataSourceResult(
    val request: GalleryMediaRequest,
    val items: List<GalleryMediaItem>
)
