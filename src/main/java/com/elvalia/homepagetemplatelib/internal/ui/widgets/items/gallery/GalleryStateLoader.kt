/*
 * Builds and pages the gallery widget's state through one replaying shared flow, which also holds
 * the loader's current widget. loadInitialState seeds a mock Loading widget that holds only the
 * native gallery entry. Each page load reads the latest widget back, emits a Loading copy, fetches
 * 50 media items and emits a Success state with them appended. A permission result updates the
 * shared permission data source and, unless a load is running, restarts paging from page 0.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import permission.PermissionStateDataSource
import state.WidgetIdGenerator
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.MediaPageRequest
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.isGrantedOrPartial
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetAction as WidgetItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull

internal class GalleryStateLoader(
    private val widgetIDGenerator: WidgetIdGenerator,
    private val galleryController: GalleryController,
    private val permissionStateDataSource: PermissionStateDataSource
) {

    /**
     * Index of the last requested page. It starts at -1 so the first pre-incremented request asks
     * for page 0, and a permission reset puts it back to -1.
     */
    private var currentPage = -1

    /**
     * A replay of one lets firstOrNull return the newest widget as the current state. With
     * DROP_OLDEST, emit never suspends, so a slow collector may miss intermediate states but still
     * sees the latest.
     */
    private val permissionEvents = MutableSharedFlow<Widget.GalleryWidget?>(
        replay = 1,
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * With no template, nothing is emitted and later loads find nothing to build on. Otherwise
     * this widget supplies the colors and placeholder that every later state copies.
     */
    suspend fun loadInitialState(
        homePageTemplateGallery: HomePageTemplate.HomePageTemplateGallery?
    ): Widget.GalleryWidget? {
        return homePageTemplateGallery?.let { galleryData ->
            Widget.GalleryWidget(
                widgetId = widgetIDGenerator.generate(),
                enabled = true,
                state = GalleryState.Loading(
                    items = listOf(
                        GalleryState.GalleryItem.NativeGalleryItem(
                            id = DeepLinks.NATIVE_GALLERY.uri,
                            deeplink = DeepLinks.NATIVE_GALLERY.uri,
                            placeholderDrawable = galleryData.itemPlaceHolder
                        )
                    ),
                    isMock = true,
                    permissionState = permissionStateDataSource.permissionState,
                    placeholderDrawable = galleryData.itemPlaceHolder,
                    backgroundColor = galleryData.backgroundColor,
                    permissionTitleColor = galleryData.permissionTitleColor
                )
            ).also { widget ->
                permissionEvents.emit(widget)
            }
        }
    }

    val state = permissionEvents.asSharedFlow()

    /**
     * Each call advances one page, until a page comes back short of 50 items.
     */
    suspend fun loadWidgetContent(): Flow<Widget.GalleryWidget?> {
        loadNext()
        return state
    }

    suspend fun handlePermissionResultAction(action: WidgetItem.GalleryAction.GalleryItemAction) {
        val permissionState = action.storagePermissionState

        // The flag must be set before the DENIED mapping below reads it. Granting clears it again,
        // so a later plain denial maps to DENIED.
        if (action.permanentlyDenied) {
            permissionStateDataSource.isPermanentlyDenied = true
            permissionStateDataSource.permissionState = GalleryPermissionState.PERMANENTLY_DENIED
        }

        // For example, DENIED after an earlier permanently-denied result gives PERMANENTLY_DENIED,
        // and FULL_ACCESS gives GRANTED.
        val galleryPermissionState = when (permissionState) {
            StoragePermissionState.FULL_ACCESS -> GalleryPermissionState.GRANTED
            StoragePermissionState.PARTIALLY_GRANTED -> GalleryPermissionState.PARTIAL_GRANTED
            StoragePermissionState.DENIED -> {
                if (permissionStateDataSource.isPermanentlyDenied) {
                    GalleryPermissionState.PERMANENTLY_DENIED
                } else {
                    GalleryPermissionState.DENIED
                }
            }
        }

        if (galleryPermissionState.isGrantedOrPartial()) {
            permissionStateDataSource.isPermanentlyDenied = false
        }

        permissionStateDataSource.permissionState = galleryPermissionState
        // A null widget means no gallery template was loaded, so only the data source changes.
        val historyState = permissionEvents.replayCache.firstOrNull() ?: return

        // If a load is running, including the initial mock state, the new permission is only
        // stored and no reload starts. The running load's states read it from the data source.
        if (historyState.state is GalleryState.Loading) return

        currentPage = -1

        // The items are cut back to the native entry so that images are rebuilt from page 0. The
        // loadNext call below then treats this Loading state as unfinished and fetches.
        val loadingMockState = GalleryState.Loading(
            items = listOf(
                GalleryState.GalleryItem.NativeGalleryItem(
                    id = DeepLinks.NATIVE_GALLERY.uri,
                    deeplink = DeepLinks.NATIVE_GALLERY.uri,
                    placeholderDrawable = historyState.state.placeholderDrawable
                )
            ),
            isMock = true,
            permissionState = permissionStateDataSource.permissionState,
            placeholderDrawable = historyState.state.placeholderDrawable,
            backgroundColor = historyState.state.backgroundColor,
            permissionTitleColor = historyState.state.permissionTitleColor
        )

        permissionEvents.emit(historyState.copy(state = loadingMockState))
        loadNext()
    }

    private suspend fun loadNext() {
        val historyState = permissionEvents.replayCache.firstOrNull() ?: return

        // Loading states, including the mock seed, always go on to fetch.
        if (historyState.state is GalleryState.Success && historyState.state.hasNextPage.not()) return

        val loadingState = GalleryState.Loading(
            items = historyState.state.items,
            isMock = false,
            permissionState = permissionStateDataSource.permissionState,
            placeholderDrawable = historyState.state.placeholderDrawable,
            backgroundColor = historyState.state.backgroundColor,
            permissionTitleColor = historyState.state.permissionTitleColor
        )
        permissionEvents.emit(historyState.copy(state = loadingState))

        // The pre-increment moves -1 to 0 on the first call and 0 to 1 on the next.
        val request = MediaPageRequest(
            pageIndex = ++currentPage,
            loadCount = 50,
            folderName = null
        )

        // Each image item's id is the media id as text, and its uri is the media's.
        val newItems = galleryController.getMediaItems(request).map {
            GalleryState.GalleryItem.ImageItem(
                id = it.galleryMediaItem.id.toString(),
                uri = it.galleryMediaItem.uri,
                placeholderDrawable = historyState.state.placeholderDrawable
            )
        }

        // Old items stay first, so the native entry heads the list. One native item plus a full
        // page gives 51 items.
        val combinedItems = historyState.state.items.toMutableList().apply { addAll(newItems) }

        // A full page means more items may follow
        val state = GalleryState.Success(
            items = combinedItems,
            hasNextPage = newItems.size >= 50,
            permissionState = permissionStateDataSource.permissionState,
            placeholderDrawable = historyState.state.placeholderDrawable,
            backgroundColor = historyState.state.backgroundColor,
            permissionTitleColor = historyState.state.permissionTitleColor
        )
        permissionEvents.emit(historyState.copy(state = state))
    }
}
