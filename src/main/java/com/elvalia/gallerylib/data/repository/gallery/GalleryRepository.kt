/*
 * The gallery's access to the device's media: pages of photos or videos from the MediaStore query,
 * and the folders they sit in. For ALL, both kinds are merged, newest first.
 */
package com.elvalia.gallerylib.data.repository.gallery

import app.gallery.folder.GalleryFolderItem
import app.gallery.folder.GalleryFolderRepository
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import gallery.GalleryMediaDataSourceResult
import gallery.GalleryMediaQuery
import gallery3.GalleryMediaRequest

class GalleryRepository(
    private val galleryMediaQuery: GalleryMediaQuery,
    private val galleryFolderRepository: GalleryFolderRepository
) {

    fun loadMediaItems(request: GalleryMediaRequest): GalleryMediaDataSourceResult {
        // Paging is by fixed-size pages, so pageIndex 2 with loadCount 30 starts at item 60.
        val offset = request.pageIndex * request.loadCount
        val items = when (request.mediaType) {
            // Single-kind pages let the query apply loadCount and offset itself.
            GalleryMediaType.IMAGE -> galleryMediaQuery.loadImages(request.loadCount, offset, request.folderFilter)
            GalleryMediaType.VIDEO -> galleryMediaQuery.loadVideos(request.loadCount, offset, request.folderFilter)
            // The images' and videos' shares of a page are unknown, so each kind is loaded from 0
            // up to offset + loadCount, merged, sorted newest first, and then cut to the page. For
            // pageIndex 1 and loadCount 30, each query returns up to 60 items, up to 120 in all;
            // dropping 30 and taking 30 leaves merged positions 30 to 59.
            GalleryMediaType.ALL -> (galleryMediaQuery.loadImages(offset + request.loadCount, 0, request.folderFilter) +
                    galleryMediaQuery.loadVideos(offset + request.loadCount, 0, request.folderFilter))
                .sortedByDescending { it.dateAdded }
                .drop(offset)
                .take(request.loadCount)
        }
        // The request travels back with its items.
        return GalleryMediaDataSourceResult(request, items)
    }

    fun getFolders(mediaType: GalleryMediaType, excludedFolders: List<String>): List<GalleryFolderItem> =
        when (mediaType) {
            GalleryMediaType.IMAGE -> galleryFolderRepository.getImageFolders(excludedFolders)
            GalleryMediaType.VIDEO -> galleryFolderRepository.getVideoFolders(excludedFolders)
            // For ALL, the image folders come first and the video folders follow, with no merging.
            GalleryMediaType.ALL -> galleryFolderRepository.getImageFolders(excludedFolders) +
                    galleryFolderRepository.getVideoFolders(excludedFolders)
        }
}
