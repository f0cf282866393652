/*
 * Pages the gallery's media for one folder (null: all folders) through the controller: page keys
 * count from 0, and a page shorter than pageSize is the last one.
 */
package com.elvalia.gallerylib.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.MediaPageRequest
import gallery3.GalleryMediaItemData

class GalleryPagingSource(
    private val galleryController: GalleryController,
    private val folderName: String?,
    private val pageSize: Int
) : PagingSource<Int, GalleryMediaItemData>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GalleryMediaItemData> {
        val page = params.key ?: 0
        return try {
            val items = galleryController.getMediaItems(MediaPageRequest(page, pageSize, folderName))
            LoadResult.Page(
                data = items,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (items.size < pageSize) null else page + 1
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, GalleryMediaItemData>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.let { page -> page.prevKey?.plus(1) ?: page.nextKey?.minus(1) } }
}
