/*
 * Bundles the media type, page position and folder filter for one paged gallery query.
 */
package gallery3

import com.elvalia.gallerylib.data.common.model.GalleryMediaType

data class GalleryMediaRequest(
    val mediaType: GalleryMediaType,
    val pageIndex: Int,
    val loadCount: Int,
    val folderFilter: FolderFilter
)
