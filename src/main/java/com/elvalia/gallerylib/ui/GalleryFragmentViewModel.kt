/*
 * Drives a media picker screen: it turns storage-permission events into a folder list, pages the
 * media of the chosen folder, and tracks what the user has picked until a result is published. A
 * permission event from galleryPermissionStateProducer starts a folder load that writes
 * galleryState and selects the synthetic "all" entry in selectedFolder. selectedFolder feeds a
 * Pager whose pages are filtered, cached in viewModelScope and joined with the selection state to
 * mark each item's count and position. Selection handlers either publish a single result at once
 * through result or append to selectedMediaState in multiple mode.
 */
package com.elvalia.gallerylib.ui

import android.annotation.SuppressLint
import android.net.Uri
import permissions.getMediaPermissions
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import camera.CameraFileCreator
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.paging.GalleryPagingSource
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import app.logging.ErrorReporter
import folderlist.GalleryState
import folderlist.ItemTextHolder
import app.gallery.folder.GalleryFolderItem
import medialist.MediaListItemViewState
import app.gallery.GallerySelectState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * selectedMediaListViewState is read only in init, to restore an earlier multiple selection.
 * pageSize sets both the PagingConfig page size and the value handed to each GalleryPagingSource.
 */
internal class GalleryFragmentViewModel(
    private val galleryController: GalleryController,
    selectedMediaListViewState: SelectedMediaListViewState?,
    private val galleryPermissionStateProducer: GalleryPermissionStateProducer,
    private val galleryFolderItemAllProvider: BaseViewModel,
    private val cameraFileCreator: CameraFileCreator,
    private val gallerySelectionType: GallerySelectionType,
    private val pageSize: Int,
) : ViewModel() {

    /**
     * Sole source of selection state. It starts empty with zero bounds, so in single mode it stays
     * empty and every item reports selectedCount 0 and selectedIndex -1.
     */
    private val selectedMediaState = MutableStateFlow(
        SelectedMediaListViewState(
            selectedItems = emptyList(), minCount = 0, maxCount = 0
        )
    )

    /**
     * Read-only view that mediaListViewState combines with the pages; all writes go through
     * selectedMediaState.
     */
    private val selectedMediaStateFlow: StateFlow<SelectedMediaListViewState> = selectedMediaState

    private val _galleryState = MutableLiveData<GalleryState>()
    val galleryState: LiveData<GalleryState> = _galleryState

    private val _selectedFolder = MutableLiveData<ItemTextHolder>()
    val selectedFolder: LiveData<ItemTextHolder> = _selectedFolder

    /**
     * Starts as Cancelled, so an observer that reads before any selection sees a cancelled
     * outcome.
     */
    private val _result = MutableLiveData<GallerySelectState>(GallerySelectState.Cancelled)
    val result = _result

    /**
     * asLiveData collects publicEvents only while this LiveData has active observers.
     */
    val permissionState =
        galleryPermissionStateProducer.publicEvents.asLiveData(viewModelScope.coroutineContext)

    // Passed along with the result of a Native Gallery selection
    var selectionApp: GallerySelectionApp = GallerySelectionApp.NativeApp // default

    init {
        // Only multiple mode seeds the selection. A passed state wins over the type's mediaUris,
        // so a restored selection keeps its ids, while a fresh start gives each URI a new random
        // id.
        if (gallerySelectionType is GallerySelectionType.Multiple) {
            if (selectedMediaListViewState != null) {
                selectedMediaState.value = selectedMediaListViewState
            } else {
                selectedMediaState.value = SelectedMediaListViewState(
                    selectedItems = gallerySelectionType.mediaUris.map {
                        SelectedMediaItemViewState(
                            id = UUID.randomUUID().toString(), uri = it.uri, extra = it.extra
                        )
                    },
                    minCount = gallerySelectionType.minCount,
                    maxCount = gallerySelectionType.maxCount,
                )
            }
        }

        viewModelScope.launch {
            // Whenever the permission becomes granted or partially granted,
            // the folders are loaded and written to galleryState
            galleryPermissionStateProducer.publicEvents.collectLatest {
                // Denied states are skipped, so galleryState and selectedFolder keep their last
                // values.
                if (!it.isGrantedOrPartial()) return@collectLatest
                run {
                    val folders = galleryController.galleryRepository.getFolders(
                        mediaType = galleryController.config.galleryMediaType,
                        excludedFolders = galleryController.config.excludedFolders
                    )

                    val folderItems = folders.map(::ItemTextHolder)
                    val jjFolderItems = folderItems.map { it.folderItem }
                    val allMediasStringText =
                        galleryFolderItemAllProvider.context.resources.getString(R.string.gallerylib_all_medias)

                    // Prepends a synthetic "all" folder that borrows the newest folder's timestamp
                    // and preview. For folders modified at 100 and 250, the "all" entry gets
                    // lastModified 250 and the second folder's preview. With no folders,
                    // maxByOrNull gives null and the list is just the empty folderItems.
                    val newFolderItems =
                        jjFolderItems.maxByOrNull { folderItem ->
                            folderItem.lastModified
                        }?.let { folderItem ->
                            listOf(
                                ItemTextHolder(
                                    GalleryFolderItem(
                                        folderItem.lastModified,
                                        "all",
                                        allMediasStringText,
                                        folderItem.previewFileUri
                                    )
                                )
                            )
                        }.orEmpty() + folderItems

                    // viewModelScope runs on the main dispatcher, so setting the LiveData value
                    // directly is allowed here.
                    _galleryState.value = GalleryState(false, newFolderItems)

                    // Every load reselects "all", replacing any folder the user picked. With an
                    // empty list nothing is selected, and the pager never starts.
                    newFolderItems.firstOrNull { it.folderItem.folderId == "all" }
                        ?.let {
                            _selectedFolder.value = it
                        }
                }
            }
        }
    }

    /**
     * asFlow emits only once selectedFolder holds a value, so pagingFlow stays idle until the
     * first folder load.
     */
    private val selectedFolderFlow = selectedFolder.asFlow()

    /**
     * flatMapLatest drops the previous folder's pager when a new folder is selected. The factory
     * lambda builds a fresh GalleryPagingSource each time the Pager needs one.
     */
    private val pagingFlow = selectedFolderFlow.flatMapLatest { folder ->
        Pager(
            PagingConfig(
                pageSize = pageSize,
            )
        ) {
            GalleryPagingSource(
                galleryController = galleryController,
                folderName = if (folder.folderItem.folderId == "all") {
                    null
                } else {
                    folder.folderItem.folderName
                },
                pageSize = pageSize
            )
        }.flow
    }.map { pagingData ->
        pagingData.filter { galleryItem ->
            if (galleryController.config.faceDetectionConfig == null) {
                true
            } else {
                galleryItem.faceDetectionItem != null
            }
        }
    }.cachedIn(viewModelScope)

    /**
     * Either input emitting rebuilds all item states. selectedCount counts entries with the same
     * uri and selectedIndex is the first match, or -1 if none. For a selection [a, b, a], item a
     * gets count 2 and index 0.
     */
    val mediaListViewState =
        pagingFlow.combine(selectedMediaStateFlow) { pagingData, selectedMediaList ->
            pagingData.map { galleryItem ->
                MediaListItemViewState(
                    mediaItem = galleryItem,
                    selectedCount = selectedMediaList.selectedItems.count {
                        it.uri == galleryItem.galleryMediaItem.uri
                    },
                    selectedIndex = selectedMediaList.selectedItems.indexOfFirst {
                        it.uri == galleryItem.galleryMediaItem.uri
                    },
                    multipleSelectionCompletable = if (gallerySelectionType is GallerySelectionType.Multiple) {
                        gallerySelectionType.isConfirmable
                    } else {
                        false
                    }
                )
            }
        }

    @SuppressLint("QueryPermissionsNeeded")
    fun createCameraPhotoUri() = kotlin.runCatching {
        val photoFile = try {
            // createTempFile inserts random characters between the timestamped prefix and ".jpg",
            // so two shots taken in the same second still get distinct names.
            File.createTempFile(
                // prefix
                "JPEG_${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}_",
                // suffix
                ".jpg",
                // directory
                cameraFileCreator.context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES
                )
            )
        } catch (ex: Exception) {
            // If temp file creation fails, the exception goes to ErrorReporter.listener when one
            // is set, with a log line when it is not. A file named only by timestamp under the
            // external storage root is then used instead.
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.report(ex)
            val storageDir = Environment.getExternalStorageDirectory()
            File(storageDir, SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg")
        }
        // The authority is the package name plus ".provider". getUriForFile throws when no
        // matching provider is declared, and the whole call then returns null.
        val authority = "${cameraFileCreator.context.applicationContext.packageName}.provider"
        FileProvider.getUriForFile(
            cameraFileCreator.context, authority, photoFile
        )
    }.getOrNull()

    fun isMultipleSelectionFull(): Boolean {
        return if (gallerySelectionType is GallerySelectionType.Multiple) {
            // With maxCount 5, five selected items give true. Always false in single mode.
            selectedMediaState.value.selectedItems.size >= gallerySelectionType.maxCount
        } else {
            false
        }
    }

    fun isSingleSelection() = gallerySelectionType !is GallerySelectionType.Multiple

    fun onStoragePermissionChanged(storagePermissionState: StoragePermissionState) {
        // DENIED becomes PERMANENTLY_DENIED only while the producer's dirty flag is set. A grant
        // clears the flag below, so the next denial after a grant maps to DENIED.
        val permissionState = when (storagePermissionState) {
            StoragePermissionState.FULL_ACCESS -> GalleryPermissionState.GRANTED
            StoragePermissionState.PARTIALLY_GRANTED -> GalleryPermissionState.PARTIAL_GRANTED
            StoragePermissionState.DENIED -> if (galleryPermissionStateProducer.dirty) {
                GalleryPermissionState.PERMANENTLY_DENIED
            } else {
                GalleryPermissionState.DENIED
            }
        }
        if (permissionState.isGrantedOrPartial()) {
            galleryPermissionStateProducer.dirty = false
        }
        galleryPermissionStateProducer.events.tryEmit(permissionState)
    }

    fun onCameraResult(cameraPhotoUri: Uri) {
        viewModelScope.launch {
            if (isSingleSelection()) {
                // Pending is written first, so active observers receive Pending and then Selected
                // in turn.
                _result.value = GallerySelectState.Pending
                _result.value = GallerySelectState.Selected(
                    GalleryFragmentResult.Selected.SingleSelection.Camera(
                        uri = cameraPhotoUri,
                        extra = null,
                    )
                )
            } else {
                // In multiple mode the photo is appended to the selection with a null extra,
                // through the same path as native picks.
                addSelectedUris(
                    uris = listOf(cameraPhotoUri)
                )
            }
        }
    }

    fun onMultipleMediaSelectionCompleted() {
        viewModelScope.launch {
            _result.value = GallerySelectState.Pending
            _result.value = GallerySelectState.Selected(
                GalleryFragmentResult.Selected.MultipleSelection(selectedMediaState.value.selectedItems.map {
                    MediaUriData(it.uri, it.extra)
                })
            )
        }
    }

    fun onMediaItemSelected(mediaListItemViewState: MediaListItemViewState) {
        viewModelScope.launch {
            val uri = mediaListItemViewState.mediaItem.galleryMediaItem.uri
            // The item's duration travels as the extra of the selection.
            val extra = mediaListItemViewState.mediaItem.galleryMediaItem.duration
            if (isSingleSelection()) {
                // Unlike the camera and native paths, this publishes Selected without a Pending
                // value first.
                _result.value = GallerySelectState.Selected(
                    GalleryFragmentResult.Selected.SingleSelection.CustomGallery(
                        uri = uri,
                        extra = extra,
                    )
                )
            } else {
                // Each tap appends a new entry with a fresh id, even for a uri already picked.
                // This is how selectedCount can exceed 1.
                val curState = selectedMediaState.value
                val newList = curState.selectedItems.toMutableList()

                newList.add(
                    SelectedMediaItemViewState(
                        id = UUID.randomUUID().toString(),
                        uri = uri,
                        extra = extra
                    )
                )

                // isCompletable comes from the selection type, not from the size of newList.
                selectedMediaState.value = curState.copy(
                    selectedItems = newList,
                    isCompletable = gallerySelectionType.isCompletable()
                )
            }
        }
    }

    /**
     * This is called when a Media Item is selected from Native Gallery
     */
    fun onNativeGalleryResult(selectedMediaUris: List<Uri>) {
        viewModelScope.launch {
            if (isSingleSelection()) {
                // Only the first URI is used, tagged with selectionApp. An empty list publishes
                // nothing and leaves result unchanged.
                selectedMediaUris.firstOrNull()?.let {
                    _result.value = GallerySelectState.Pending
                    _result.value = GallerySelectState.Selected(
                        GalleryFragmentResult.Selected.SingleSelection.NativeGallery(
                            uri = it,
                            extra = null,
                            app = selectionApp
                        )
                    )
                }
            } else {
                val curState = selectedMediaState.value
                // Trims native picks to the free slots. With maxCount 5 and 3 already chosen, 2
                // slots remain, so of 4 returned URIs only the first 2 are added.
                val permittedLeftSlotCount = curState.maxCount - curState.selectedItems.size
                val newMedias = selectedMediaUris.take(permittedLeftSlotCount)

                addSelectedUris(
                    uris = newMedias
                )
            }
        }
    }

    /**
     * Callers run this inside viewModelScope on the main thread, and it has no suspension point.
     * The read of value and the write back therefore happen without another update in between.
     */
    private fun addSelectedUris(uris: List<Uri>) {
        val curState = selectedMediaState.value
        val newList = curState.selectedItems.toMutableList()

        newList.addAll(
            uris.map {
                SelectedMediaItemViewState(
                    id = UUID.randomUUID().toString(), uri = it, extra = null
                )
            }
        )

        selectedMediaState.value = curState.copy(
            selectedItems = newList,
            isCompletable = gallerySelectionType.isCompletable()
        )
    }

    // The names GalleryFragment and GalleryStateHandler read, each joined to the member above that
    // does the work.
    val selectionType: GallerySelectionType get() = gallerySelectionType
    val selectedListState: StateFlow<SelectedMediaListViewState> get() = selectedMediaStateFlow
    val selectedListFlow: StateFlow<SelectedMediaListViewState> get() = selectedMediaStateFlow
    val mediaItemsFlow get() = mediaListViewState
    val folderExpandedState: LiveData<GalleryState> get() = galleryState
    val folderNameState: LiveData<ItemTextHolder> get() = selectedFolder
    val selectionState: MutableLiveData<GallerySelectState> get() = _result
    val loadingState: LiveData<GallerySelectState> get() = result
    val allGalleryPermissions: List<String> get() = getMediaPermissions().toList()

    fun updateContext(storagePermissionState: StoragePermissionState) =
        onStoragePermissionChanged(storagePermissionState)

    /** The folder list's state, which the folder name's click (click.ClickHandler) toggles. */
    val galleryStateLiveData: MutableLiveData<GalleryState> get() = _galleryState

    fun toggleExpandState() {
        val state = _galleryState.value ?: return
        _galleryState.value = state.copy(isFoldersExpanded = !state.isFoldersExpanded)
    }

    /** Shows the chosen folder's media and closes the folder list. */
    fun selectFolder(folder: ItemTextHolder) {
        _selectedFolder.value = folder
        _galleryState.value?.let { _galleryState.value = it.copy(isFoldersExpanded = false) }
    }

    /** A full multiple selection takes no more items. */
    fun handleMediaItemSelection(mediaListItemViewState: MediaListItemViewState) {
        if (!isMultipleSelectionFull()) onMediaItemSelected(mediaListItemViewState)
    }

    fun removeMediaFromList(item: SelectedMediaItemViewState) {
        val curState = selectedMediaState.value
        selectedMediaState.value = curState.copy(selectedItems = curState.selectedItems.filterNot { it.id == item.id })
    }

    fun handleSingleSelection(mediaItem: CameraMediaItem): List<MediaUriData>? = handleSingleSelection(mediaItem.uri)

    fun handleSingleSelection(mediaItem: NativeGalleryMediaItem): List<MediaUriData>? = handleSingleSelection(mediaItem.uri)

    /**
     * In single mode the pick comes back for the fragment to publish; in multiple mode it joins the
     * selection, while there is room, and nothing comes back.
     */
    private fun handleSingleSelection(uri: Uri): List<MediaUriData>? {
        if (isSingleSelection()) return listOf(MediaUriData(uri))
        if (!isMultipleSelectionFull()) addSelectedUris(listOf(uri))
        return null
    }
}
