/*
 * Loads one page of gallery media on the IO dispatcher and, for images when face detection is
 * configured, pairs each item with face data. getMediaItems builds a folder filter from the page
 * request and the controller config, then asks the gallery repository for that page. It then runs
 * one coroutine per item, which either calls detectFace or wraps the item with no face data. The
 * face detection repository is only created when detectFace first needs it.
 */
package com.elvalia.gallerylib.data.controller

import android.content.Context
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.ImageAnalysisFragmentAction
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRepository
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRequest
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionResult
import com.elvalia.gallerylib.data.repository.gallery.GalleryRepository
import app.facedetection.FaceDetectionHelper
import gallery.GalleryMediaQuery
import gallery3.FolderFilter
import gallery3.GalleryMediaItem
import gallery3.GalleryMediaItemData
import gallery3.GalleryMediaRequest
import app.gallery.folder.GalleryFolderRepository
import galleryquery.GalleryQueryHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GalleryController(context: Context, val config: GalleryControllerConfig) {

    // lazily created dependencies
    @JvmField val lazyImagAnalysis = lazy(ImageAnalysisFragmentAction(context, 1))
    @JvmField val lazyFaceDetectionCache = lazy(FaceDetectionLocalDataSourceFactory(this))
    @JvmField internal val lazyFaceHelper = lazy { FaceDetectionHelper(context) }
    @Suppress("UNCHECKED_CAST")
    private val faceDetectionRepositoryLazy = lazy(FaceDetectionRepositoryFactory(this) as () -> FaceDetectionRepository)
    val galleryRepository =
        GalleryRepository(GalleryMediaQuery(context, GalleryQueryHelper()), GalleryFolderRepository(context))

    // Face data is only attached when at least one face and fewer than maxFaceCount faces are found.
    private suspend fun detectFace(maxFaceCount: Int?, item: GalleryMediaItem): GalleryMediaItemData {
        // A null limit skips detection entirely, so the face detection repository is never
        // touched.
        if (maxFaceCount == null) return GalleryMediaItemData(item, null)
        return when (val result = faceDetectionRepositoryLazy.value.detectFaces(FaceDetectionRequest(item))) {
            is FaceDetectionResult.Empty -> GalleryMediaItemData(item, null)
            is FaceDetectionResult.Success -> if (result.item.faceCount >= 1 && result.item.faceCount < maxFaceCount && !result.item.isUnknown) {
                // With maxFaceCount 3, a result of 2 known faces is attached, while 0 or 3 faces,
                // or an unknown result, gives null face data.
                GalleryMediaItemData(item, result.item)
            } else {
                GalleryMediaItemData(item, null)
            }
        }
    }

    /**
     * Loads media items for a single page, applying folder filtering and optional face detection
     * asynchronously.
     *
     * @param request contains page index, load count, and optional folder name
     * @return list of GalleryMediaItemData with optional detected face data
     */
    suspend fun getMediaItems(request: MediaPageRequest): List<GalleryMediaItemData> = withContext(
        Dispatchers.IO
    ) {
        // A null or empty folder name means all folders except the excluded ones, while a named
        // folder ignores the excluded list.
        val folderFilter = if (request.folderName.isNullOrEmpty()) {
            FolderFilter.AllFolders(config.excludedFolders)
        } else {
            FolderFilter.SingleFolder(request.folderName)
        }
        galleryRepository.loadMediaItems(
            GalleryMediaRequest(
                mediaType = config.galleryMediaType,
                pageIndex = request.pageIndex,
                loadCount = request.loadCount,
                folderFilter = folderFilter
            )
        ).items.map { mediaItem ->
            if (config.galleryMediaType == GalleryMediaType.IMAGE && config.faceDetectionConfig != null) {
                // Each item gets its own coroutine so detections run concurrently, and awaitAll
                // returns the results in the same order as the page items.
                async { detectFace(config.faceDetectionConfig?.maxFaceCount, mediaItem) }
            } else {
                // Also wrapped in async so both branches yield deferred values and the whole page
                // goes through one awaitAll.
                async { GalleryMediaItemData(mediaItem, null) }
            }
        }.awaitAll()
    }
}
