/*
 * Drives a hair-colour editing screen: it loads the original photo, sends it for remote
 * processing, and exposes the results to the UI as StateFlows for bitmaps, faces, colours,
 * progress and process dialogs. Lasting edit data (faces, selected item, undo list, saved paths,
 * process time) lives in a PhotoSource DataStore, while the flows hold what is shown. Startup
 * either restores a saved-instance bundle or runs initialize, which loads the bitmap, waits for
 * cloud permission and then calls analyseImage. Every pick, whether colour, filter or none, is
 * appended to the undo list, and reverting re-applies its last entry through handleAppliedItem.
 * Colours are painted locally into the segmenter's output bitmap using the hair mask, while
 * filters are loaded from paths the repository returns.
 */
package com.elvalia.haircolorlib.ui

import app.edit.Analytics
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.util.Size
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.haircolorlib.data.photoprocess.AppliedItem
import com.elvalia.haircolorlib.data.photoprocess.PhotoProcessRepository
import com.elvalia.haircolorlib.segmentation.SegmentationManager
import com.elvalia.haircolorlib.ui.edit.EditBitmapState
import com.elvalia.haircolorlib.ui.edit.EditFace
import com.elvalia.haircolorlib.ui.edit.EditFaceState
import com.elvalia.haircolorlib.ui.edit.EditUiState
import com.elvalia.haircolorlib.ui.views.toolbar.ChangeFaceState
import com.elvalia.haircolorlib.util.BitmapLoader2
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.haircolorlib.ui.views.bottomaction.genderswap.GenderSwapSource
import soldelia.SoldeLia
import java.io.File
import com.elvalia.haircolorlib.util.NetworkManager
import com.elvalia.haircolorlib.util.ResultState
import com.elvalia.haircolorlib.util.UserManager
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.preferenceslib.RuntimePermissionPreferences
import filter.FilterItem
import filter.FilterLayoutData
import miletia.filters.model.toRectF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.ErrorReporter
import net.elvalia.analyticslib.eventbox.EventBox
import app.palette.ColorItem
import palette.PaletteColors
import photo.PhotoSource
import photo.photoSourceDataStore
import progress.ProgressState
import storage.SaveDirectory
import app.ui.template.ColorLayoutData
import app.ui.touch.BottomActionState
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class HairColorLibFragmentViewModel(
    internal val appContext: Context,
    fragmentData: HairColorLibFragmentRequest,
    savedInstanceState: Bundle?
) : ViewModel() {

    /**
     * Lazy delegates build each helper once, on first use. The segmentation manager must stay the
     * same instance because applyColor reads the hairMask and outputBitmap that segment() left on
     * it, and onCleared closes its segmenter.
     */
    internal val segmentationManager: SegmentationManager by lazy {
        SegmentationManager(appContext)
    }

    internal val dataStore: DataStore<PhotoSource> by lazy {
        appContext.photoSourceDataStore
    }

    internal val photoProcessRepository: PhotoProcessRepository by lazy {
        PhotoProcessRepository(appContext)
    }

    internal val runtimePermissionPreferences: RuntimePermissionPreferences by lazy {
        RuntimePermissionPreferences.with(appContext)
    }

    internal val networkManager by lazy {
        NetworkManager()
    }

    private val internalBitmapSaver by lazy {
        InternalBitmapSaver(appContext)
    }

    private val bitmapLoader by lazy {
        BitmapLoader2(appContext)
    }

    /**
     * Positional order is beforeBitmap, beforeBitmapPath, afterBitmap, afterBitmapPath, which
     * restoreState relies on. A null afterBitmap means only the original is available to show.
     */
    private val _editBitmapStateFlow = MutableStateFlow(EditBitmapState(null, null, null, null))
    val editBitmapStateFlow: StateFlow<EditBitmapState> = _editBitmapStateFlow.asStateFlow()

    private val _editUIStateFlow = MutableStateFlow(FilterLayoutData(emptyList(), emptyList(), emptyList()))
    val editUIStateFlow: StateFlow<FilterLayoutData> = _editUIStateFlow.asStateFlow()

    private val _editFaceStateFlow = MutableStateFlow(EditFaceState())
    val editFaceStateFlow: StateFlow<EditFaceState> = _editFaceStateFlow.asStateFlow()

    private val _changedFaceDialogStateFlow = MutableStateFlow<ChangeFaceState>(ChangeFaceState.Hidden)
    val changeFaceState: StateFlow<ChangeFaceState> = _changedFaceDialogStateFlow.asStateFlow()

    private val _progressStateFlow = MutableStateFlow(ProgressState())
    val progressState: StateFlow<ProgressState> = _progressStateFlow.asStateFlow()

    private val _editUiStateFlow = MutableStateFlow(EditUiState())
    val editUiStateFlow: StateFlow<EditUiState> = _editUiStateFlow.asStateFlow()

    private val _bottomActionStateFlow = MutableStateFlow<BottomActionState>(BottomActionState.NONE)
    val bottomActionStateFlow: StateFlow<BottomActionState> = _bottomActionStateFlow.asStateFlow()

    private val _editConnectionStateFlow =
        MutableStateFlow<ResultState>(ResultState.Ready.INSTANCE)
    val editConnectionStateFlow: StateFlow<ResultState> = _editConnectionStateFlow.asStateFlow()

    /**
     * Seeded from the full palette with nothing selected; updateSelectedColor later replaces the
     * whole list so that at most one item is marked.
     */
    private val _editColorUIStateFlow = MutableStateFlow(
        value = ColorLayoutData(
            colors = PaletteColors.colors.map { paletteColorItem ->
                ColorItem(
                    color = paletteColorItem,
                    isSelected = false
                )
            }
        )
    )
    val editColorUIStateFlow: StateFlow<ColorLayoutData> = _editColorUIStateFlow.asStateFlow()

    /**
     * Held so analyseImage can cancel a previous run before starting another.
     */
    private var analyseJob: Job? = null
    private var _filterJob: Job? = null
    private var _filterUpdateJob: Job? = null

    // The names the screen and its pieces (the files beside this one) use for the state above.
    @JvmField
    val context: Context = appContext
    val uiState get() = editUiStateFlow
    internal val uiStateFlow get() = _editUiStateFlow
    val bitmapState get() = editBitmapStateFlow
    internal val bitmapStateFlow get() = _editBitmapStateFlow
    val filterList get() = editUIStateFlow
    internal val filterListFlow get() = _editUIStateFlow
    val faceState get() = editFaceStateFlow
    val changeFace get() = changeFaceState
    internal val changeFaceFlow get() = _changedFaceDialogStateFlow
    val progress get() = progressState
    internal val progressFlow get() = _progressStateFlow
    val dialogState get() = bottomActionStateFlow
    internal val dialogStateFlow get() = _bottomActionStateFlow
    val connectionState get() = editConnectionStateFlow
    internal val connectionStateFlow get() = _editConnectionStateFlow
    @Suppress("PropertyName")
    internal val _connectionStateFlow get() = _editConnectionStateFlow
    val colorList get() = editColorUIStateFlow

    /** The gender switch's tip setting. */
    internal val genderSwapSource by lazy { GenderSwapSource(appContext) }
    internal val activityLauncher = lazy { genderSwapSource }

    /** The running filter request, which a cancel stops. */
    internal val filterApplyJob: Job get() = _filterUpdateJob ?: Job()

    /** The wait that offers cancelling a slow filter; the filter's end stops it. */
    internal val filterApplyTimerJob: Job get() = _filterJob ?: Job()

    /** The last derivation of the screen's controls from the state, replaced by the next one. */
    private var uiEventsJob: Job? = null

    init {
        Analytics.setImageInfo(fragmentData.imageSource, fragmentData.imageId)

        // The screen's controls follow the state and the stored session from here on.
        collectUiEvents()

        viewModelScope.launch {
            val photoSource = dataStore.data.first()

            // Three parcelables are read under fixed keys; if any one is missing, startup goes to
            // initialize with isRestored true rather than restoring.
            val savedEditUiState = savedInstanceState?.getParcelable<EditUiState>("editUiStateKey")
            val savedEditBitmapState = savedInstanceState?.getParcelable<EditBitmapState>("editBitmapStateKey")
            val savedEditFaceState = savedInstanceState?.getParcelable<EditFaceState>("editFaceStateKey")

            // Branches are checked in order. A fresh start with no bundle passes false, and any
            // incomplete bundle passes true; only a bundle with face state, a before-bitmap path
            // and a UI state reaches the time check.
            when {
                savedInstanceState == null -> initialize(fragmentData, false)
                savedEditFaceState == null -> initialize(fragmentData, true)
                savedEditBitmapState?.beforeBitmapPath == null -> initialize(fragmentData, true)
                savedEditUiState?.state == null -> initialize(fragmentData, true)
                else -> {
                    // a saved state is restored only if the photo was processed less than 3 hours ago
                    val processTime = photoSource.correlationIdSaveTime
                    // processTime is in epoch milliseconds and is compared with the current clock.
                    // A photo processed 2 hours ago gives a difference below 10,800,000 ms and is
                    // restored; one processed 4 hours ago is reprocessed from scratch. A null time
                    // always reprocesses.
                    if (processTime != null &&
                        System.currentTimeMillis() - processTime < 3.toDuration(DurationUnit.HOURS).inWholeMilliseconds
                    ) {
                        restoreState(
                            savedEditBitmapState = savedEditBitmapState,
                            savedEditUiState = savedEditUiState,
                            savedEditFaceState = savedEditFaceState
                        )
                    } else {
                        initialize(fragmentData, true)
                    }
                }
            }

            // Runs only after the chosen branch returns, so on the initialize path it waits until
            // cloud permission was granted and analysis was launched.
            withContext(Dispatchers.IO) {
                segmentationManager.initializeSegmenter()
            }
        }
    }

    internal val isStarted = AtomicBoolean(false)

    /**
     * Fresh-start path: resets the stored edit data, asks for cloud permission if needed,
     * publishes the original bitmap, and only then analyses.
     */
    private suspend fun initialize(
        fragmentData: HairColorLibFragmentRequest,
        isRestored: Boolean
    ) {

        // Replaces the stored PhotoSource with defaults, dropping any earlier faces, undo list and
        // process time before a new image is processed.
        dataStore.updateData {
            PhotoSource()
        }

        val isCloudPermissionGranted = runtimePermissionPreferences.isCloudPermissionGranted().first()

        // The confirmation is requested first, while initializeOrgBitmap below still runs, so the
        // original bitmap is published during the confirmation.
        if (!isCloudPermissionGranted) {

            _editUiStateFlow.update {
                it.copy(
                    process = EditUiState.Process.Confirmation.CloudPermission
                )
            }
        }

        initializeOrgBitmap(
            fragmentData = fragmentData,
            isRestored = isRestored
        )

        // waits until the cloud permission is granted
        runtimePermissionPreferences.isCloudPermissionGranted().filter { it }.first()
        // Reached only once the permission flow emits true. Until that happens the coroutine stays
        // suspended and no analysis starts.
        analyseImage()
    }

    /**
     * The last undo entry is the item currently in effect; the result is null when nothing has
     * been applied.
     */
    private suspend fun getLastAppliedItem(): AppliedItem? {
        return dataStore.data.first().undoList.lastOrNull()
    }

    /**
     * Records None as an undo entry instead of removing entries, so a later revert through
     * getLastAppliedItem clears the selection again.
     */
    suspend fun deselectItem() {
        clearSelectedItem()
        addToUndoList(AppliedItem.Empty)
    }

    /**
     * Re-applies an undo entry. Colours are repainted locally, filters are reloaded from their
     * saved path, and None or an empty list clears the result. Any pending process dialog is
     * closed afterwards.
     */
    internal suspend fun handleAppliedItem(appliedItem: AppliedItem?) {
        when (appliedItem) {
            is AppliedItem.Color -> handleColorItem(appliedItem)
            is AppliedItem.Filter -> handleFilterItem(appliedItem)
            AppliedItem.Empty, null -> clearSelectedItem()
        }

        _editUiStateFlow.update {
            it.copy(process = null)
        }
    }

    /**
     * The selected filter id is stored before the pro check, so it is kept even when the paywall
     * is shown and nothing is applied.
     */
    suspend fun processFilter(filterId: String) {
        dataStore.updateData { photoOld ->
            photoOld.copy(selectedFilterId = filterId)
        }

        // Only real filter entries can be pro; an unknown id or a non-filter entry skips the
        // subscription check.
        val filterItem = _editUIStateFlow.value.filters.firstOrNull { it.id == filterId } as? FilterItem.Icon

        if (filterItem != null && filterItem.isPro) {
            if (!PayBoxInstance.getSubscriptionsFlow().first().isValid()) {
                _editUiStateFlow.update {
                    it.copy(
                        process = EditUiState.Process.Paywall.FilterItem(filterId)
                    )
                }
                return
            }
        }

        // This job only resets progress to its defaults; the filter itself is applied in
        // _filterUpdateJob.
        _filterJob = viewModelScope.launch {
            _progressStateFlow.value = ProgressState()
            // then offers cancelling once the filter takes long; processFilterCoroutine stops it
            processFilterTimeout()
        }

        // Applies the filter (or takes it from this session's cache), loads its result, then
        // records it as the newest undo entry.
        _filterUpdateJob = viewModelScope.launch {
            processFilterCoroutine(filterId)
        }
    }

    /**
     * Rebuilds the screen from a saved bundle without another server round trip. Bitmaps are
     * reloaded from their saved paths, the hair mask is recomputed if one existed, and the UI and
     * face states are put back.
     */
    private suspend fun restoreState(
        savedEditBitmapState: EditBitmapState,
        savedEditUiState: EditUiState,
        savedEditFaceState: EditFaceState
    ) {
        val savedProcess = savedEditUiState.process

        // Shows an analyzing state while files are reloaded; the saved UI state replaces it at the
        // end.
        _editUiStateFlow.update {
            it.copy(
                process = EditUiState.Process.Loading.Analyzing(false)
            )
        }

        val beforeBitmap = bitmapLoader.loadBitmap(savedEditBitmapState.beforeBitmapPath)
        val afterBitmap = bitmapLoader.loadBitmap(savedEditBitmapState.afterBitmapPath)

        _editBitmapStateFlow.update {
            EditBitmapState(
                beforeBitmap,
                savedEditBitmapState.beforeBitmapPath,
                afterBitmap,
                savedEditBitmapState.afterBitmapPath
            )
        }

        // Re-segmenting is needed because the mask lives only in memory; without it a restored
        // colour could not be repainted.
        if (dataStore.data.first().hairMaskExists) {
            segmentationManager.segment(beforeBitmap)
        }

        // Only colours need repainting, since their result has no saved path; a filter's after
        // bitmap was already reloaded above.
        val lastAppliedItem = dataStore.data.first().undoList.lastOrNull()
        if (lastAppliedItem is AppliedItem.Color) {
            handleColorItem(lastAppliedItem)
        }

        // Overwrites the whole UI state, including the loading process set above, with the saved
        // one.
        _editUiStateFlow.update {
            savedEditUiState.copy(process = savedProcess)
        }

        _editFaceStateFlow.value = savedEditFaceState
    }

    /**
     * Append-only: entries are never removed here, so the list grows with each pick and its tail
     * is the current item.
     */
    internal suspend fun addToUndoList(appliedItem: AppliedItem) {
        dataStore.updateData { photoOld ->
            addToUndoList(appliedItem, photoOld)
        }
    }

    /**
     * Starts the server processing for the current photo and turns its outcome into face,
     * screen-state and error updates.
     */
    fun analyseImage() {
        // cancels an analyse job started before, if it is still running.
        analyseJob?.cancel()

        analyseJob = viewModelScope.launch {

            // isPro is set to the negation of subscription validity, so it is true for users
            // without a valid subscription.
            _editUiStateFlow.update {
                it.copy(
                    process = EditUiState.Process.Loading.Analyzing(
                        isPro = !PayBoxInstance.getSubscriptionsFlow().first().isValid()
                    )
                )
            }

            Analytics.logEvent("hairLibProcessingStart")

            val result = try {

                photoProcessRepository.process()

                // Faces, the first face as the selected one, the sampled size and the hair-mask
                // flag are written in one update. With no faces, the selected id becomes null.
                dataStore.updateData { photoOld ->

                    val faces = photoOld.faceDetails.orEmpty()

                    photoOld.copy(
                        faceDetails = faces,
                        selectedFaceId = faces.firstOrNull()?.faceId,
                        sampledImageSize = photoOld.sampledImageSize,
                        hairMaskExists = updateHairMaskExists(photoOld).hairMaskExists
                    )
                }

                Analytics.logEvent("hairLibProcessingServer", "result" to "ok")
                Analytics.logEvent("hairLibEditOpen")

                EventBox.sendEvent("onEditOpen")

                _editUiStateFlow.update {
                    it.copy(
                        process = EditUiState.Process.Loading.AlmostReady
                    )
                }

                // Keeps the almost-ready state on screen for one second before the result is
                // shown.
                delay(1000)

                val faceState = _editFaceStateFlow
                // Bounding boxes are mapped into RectF using the sampled image size, and a face
                // without an id is labelled "unknown". A null face list or size throws here; the
                // generic catch below handles it and the run ends in an error state.
                val editFaces = dataStore.data.first().faceDetails!!.map { faceDetail ->
                    val id = faceDetail.faceId ?: "unknown"
                    val boundingBox = faceDetail.boundingBox
                    val sampledImageSize = dataStore.data.first().sampledImageSize!!
                    val boundingRect = boundingBox.toRectF(sampledImageSize)
                    val detailFaceId = faceDetail.faceId
                    EditFace(
                        faceId = id,
                        boundingBox = boundingRect,
                        isSelected = detailFaceId == dataStore.data.first().selectedFaceId
                    )
                }
                faceState.emit(EditFaceState(editFaces))

                // Several faces send the user to face selection first; a single face goes straight
                // to filter selection.
                if (dataStore.data.first().faceDetails!!.size > 1) {
                    _editUiStateFlow.update {
                        it.copy(
                            state = EditUiState.State.FaceSelection,
                            process = null
                        )
                    }
                } else {
                    _editUiStateFlow.update {
                        it.copy(
                            state = EditUiState.State.FilterSelection,
                            process = null
                        )
                    }
                }

                // For users who have not paid, the connection state is set to Failed even after a
                // successful analysis.
                if (UserManager.isUserPaid().not()) {
                    _editConnectionStateFlow.value = ResultState.Failed.INSTANCE
                }

                Result.success(Unit)
            } catch (exception: TimeoutCancellationException) {
                println(exception)
                Result.failure(exception)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                println(exception)
                Result.failure(exception)
            }

            // A success ends the coroutine here; everything below handles failures only.
            val exception = result.exceptionOrNull() ?: return@launch

            val isNetworkAvailable = networkManager.isConnected()

            // The analytics label and the UI error follow the same precedence: no face, excessive
            // use, auth error by type, then network. For example, any other exception while
            // offline yields "noInternet" and ConnectionError, and the same exception while online
            // yields "fail" and UnknownError.
            val analyticsValue = when (exception) {
                is FiltersError.NoFaceFoundError -> "noFace"
                is FiltersError.ExcessiveUseError -> "excessiveUse"
                is FiltersError.AuthError -> when (exception.authErrorType) {
                    SignedURLError.AuthError.Type.UNKNOWN_AUTH -> "unknownAuth"
                    SignedURLError.AuthError.Type.INVALID_APP_ID -> "appIdError"
                    SignedURLError.AuthError.Type.INVALID_TIMEZONE -> "timezoneError"
                }
                else -> {
                    if (!isNetworkAvailable) {
                        "noInternet"
                    } else {
                        "fail"
                    }
                }
            }

            Analytics.logEvent("hairLibProcessingServer", "result" to analyticsValue)

            val process = when {
                exception is FiltersError.NoFaceFoundError -> {
                    EditUiState.Process.Error.NoFaceFoundError
                }
                exception is FiltersError.ExcessiveUseError -> {
                    // The flag passed is true when the user has no valid subscription.
                    EditUiState.Process.Error.ExcessiveUseError(
                        !PayBoxInstance.getSubscriptionsFlow().first().isValid()
                    )
                }
                exception is FiltersError.AuthError -> {
                    EditUiState.Process.Error.AuthError(exception.authErrorType)
                }
                !isNetworkAvailable -> {
                    EditUiState.Process.Error.ConnectionError
                }
                else -> {
                    EditUiState.Process.Error.UnknownError
                }
            }

            _editUiStateFlow.update {
                it.copy(process = process)
            }
        }
    }

    /**
     * Parses an "#RRGGBB" string and repaints the hair into the segmenter's output bitmap. For
     * "#FF8000", colorInt is 0xFF8000, giving r = 255, g = 128, b = 0. It needs a finished
     * segment() call and a loaded before bitmap; otherwise the non-null assertions throw.
     */
    fun applyColor(color: String) {

        val colorInt = color.removePrefix("#").toInt(16)

        val r = (colorInt shr 16) and 0xFF
        val g = (colorInt shr 8) and 0xFF
        val b = (colorInt) and 0xFF

        OpenCVLib.applyColor4Hair(
            editBitmapStateFlow.value.beforeBitmap!!,
            segmentationManager.hairMask!!,
            segmentationManager.outputBitmap!!,
            r, g, b
        )
    }

    fun clearProcess() {
        viewModelScope.launch {
            _editUiStateFlow.update {
                it.copy(process = null)
            }
        }
    }

    /**
     * Drops the selected item and the after bitmap so only the original remains; the undo list is
     * left unchanged.
     */
    internal suspend fun clearSelectedItem() {
        dataStore.updateData { photoOld ->
            clearSelectedItem(photoOld)
        }

        _editBitmapStateFlow.update {
            it.copy(afterBitmap = null, afterBitmapPath = null)
        }
    }

    /**
     * Closes the segmenter and clears the holder so the segmenter is not reused after this
     * ViewModel ends.
     */
    override fun onCleared() {
        with(segmentationManager.segmenterHolder) {
            segmenter?.close()
            segmenter = null
        }
        super.onCleared()
    }

    /**
     * Stores the colour as the selection, marks it in the palette, paints it, and publishes the
     * painted output as the after bitmap, in that order.
     */
    internal suspend fun handleColorItem(appliedItem: AppliedItem.Color) {
        dataStore.updateData { photoOld ->
            photoOld.copy(selectedFilterId = appliedItem.filterId)
        }

        val colors = editColorUIStateFlow.value.colors
        // An id that is no longer in the palette falls back to the first palette colour; an empty
        // palette makes first() throw.
        val colorItem = colors.firstOrNull { it.color.id == appliedItem.colorId } ?: colors.first()

        updateSelectedColor(colorItem, colors)
        applyColor(colorItem.color.hex)
        updateAfterBitmapWithOutput()
    }

    internal suspend fun handleFilterItem(appliedItem: AppliedItem.Filter) {
        dataStore.updateData { photoOld ->
            photoOld.copy(selectedFilterId = appliedItem.filterId)
        }

        updateAfterBitmap(appliedItem)
    }

    /**
     * Decodes the original photo, publishes it, starts segmentation, and saves an internal copy
     * whose path is stored for later restores.
     */
    private suspend fun initializeOrgBitmap(
        fragmentData: HairColorLibFragmentRequest,
        isRestored: Boolean
    ) {
        val orgBitmap = withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(fragmentData.orgImagePath)
        }

        _editBitmapStateFlow.update {
            it.copy(beforeBitmap = orgBitmap)
        }

        // The copy is written to the app's save directory. Later restores reload this saved path,
        // not the request path.
        val savedPath = internalBitmapSaver.saveBitmap(
            InternalBitmapSaveRequest(orgBitmap, directory = SaveDirectory.directory)
        )

        // Segmentation runs in its own coroutine and is not awaited, so the hair mask may be ready
        // only after this method returns.
        viewModelScope.launch {
            if (orgBitmap != null) {
                segmentationManager.segment(orgBitmap)
            }
        }

        // A failed decode or save is reported with both null flags, the restore flag and the
        // source path. All bitmap state is then cleared and no path or size is stored.
        if (orgBitmap == null || savedPath == null) {
            val throwable = Throwable(
                "EditViewModel : orgBitmap is null = " + (orgBitmap == null) +
                    " or savedPath is null = " + (savedPath == null) +
                    ".processDeath = " + isRestored +
                    " .orgImagePath = " + fragmentData.orgImagePath
            )

            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.onError(throwable)

            _editBitmapStateFlow.update {
                EditBitmapState(null, null, null, null)
            }
            return
        }

        _editBitmapStateFlow.update {
            it.copy(beforeBitmapPath = savedPath)
        }

        dataStore.updateData { photoOld ->
            photoOld.copy(
                sampledImage = File(savedPath),
                sampledImageSize = Size(orgBitmap.width, orgBitmap.height)
            )
        }
    }

    /**
     * Logs which button closed the dialog. Discarding reverts the edit to the last undo entry;
     * saving only hides the dialog.
     */
    fun onFaceConfirm(isSaved: Boolean) {
        val button = if (isSaved) "save" else "discard"
        Analytics.logEvent("hairLibEditChangeFaceDialog", "btn" to button)

        viewModelScope.launch {
            _changedFaceDialogStateFlow.value = ChangeFaceState.Hidden
            // saves or drops this face's colour and goes back to picking a face
            onFaceConfirmBody(isSaved)
            if (!isSaved) {
                handleAppliedItem(getLastAppliedItem())
            }
        }
    }

    /**
     * Re-applies the most recent undo entry; with an empty list it clears the selection.
     */
    fun selectPrevFilter() {
        viewModelScope.launch {
            val lastAppliedItem = getLastAppliedItem()
            handleAppliedItem(lastAppliedItem)
        }
    }

    /**
     * Loads the filter result from the path the repository returned and keeps that path so a saved
     * state can reload it.
     */
    private suspend fun updateAfterBitmap(appliedItem: AppliedItem.Filter) {
        val afterBitmap = bitmapLoader.loadBitmap(appliedItem.imageUrl)

        _editBitmapStateFlow.update {
            it.copy(afterBitmap = afterBitmap, afterBitmapPath = appliedItem.imageUrl)
        }
    }

    /**
     * The path is null because the painted output exists only in memory; restoreState repaints it
     * from the undo list instead.
     */
    private fun updateAfterBitmapWithOutput() {
        _editBitmapStateFlow.update {
            it.copy(afterBitmap = segmentationManager.outputBitmap, afterBitmapPath = null)
        }
    }

    /**
     * Marks the item whose id matches the selection and unmarks all the others.
     */
    private fun updateSelectedColor(selectedItem: ColorItem, colors: List<ColorItem>) {
        val newColors = colors.map { colorItem ->
            val isSelected = selectedItem.color.id == colorItem.color.id
            colorItem.copy(isSelected = isSelected)
        }

        _editColorUIStateFlow.update {
            ColorLayoutData(colors = newColors)
        }
    }

    // What the screen and its pieces call; the screen's calls run their piece in viewModelScope.

    fun onFaceSelect(faceId: String) = viewModelScope.launch { onFaceSelectBody(faceId) }

    fun onGenderSelect(gender: Gender) { viewModelScope.launch { onGenderSelectBody(gender) } }

    fun onFilterSelect(filterItem: FilterItem) { viewModelScope.launch { onFilterSelectBody(filterItem) } }

    fun onColorSelect(colorItem: ColorItem, fromUser: Boolean) = viewModelScope.launch { onColorSelectBody(colorItem, fromUser) }

    fun onFilterSelectCancel() { viewModelScope.launch { onFilterSelectCancelBody() } }

    fun onFilterPaywallClose() = viewModelScope.launch { onFilterPaywallCloseBody() }

    fun retryFilter() = viewModelScope.launch { retryFilterCoroutine() }

    fun onUndo() { viewModelScope.launch { undo() } }

    fun onRedo() { viewModelScope.launch { redo() } }

    fun onSaveClicked() = viewModelScope.launch { saveClicked() }

    fun setCloudPermissionGranted() = viewModelScope.launch { setCloudPermissionGrantedCoroutine() }

    fun interAdStateHandled() = markInterAdStateHandled()

    internal fun updateColorList(selectedItem: ColorItem, colors: List<ColorItem>) = updateSelectedColor(selectedItem, colors)

    internal fun refreshPreviewBitmap() = updateAfterBitmapWithOutput()

    internal suspend fun addDeselectAndReturn() = deselectItem()

    internal fun filterSelectUpdate(filterItem: FilterItem) = filterUpdate(filterItem.id)

    /** A filter's result is shown; it becomes the newest undo entry. */
    internal suspend fun showFilterResult(viewModel: HairColorLibFragmentViewModel, result: AppliedItem.Filter) =
        viewModel.addToUndoList(result)

    /** The screen's controls from a state and the stored session; a newer pair replaces the older's work. */
    internal fun createUiEvents(): suspend (EditUiState, SoldeLia) -> Unit = { state, soldeLia ->
        uiEventsJob?.cancel()
        uiEventsJob = createUiEvents2(state, soldeLia)
    }

    internal fun handleSoldeLia(soldeLia: SoldeLia) = buildFilterLayout(soldeLia)
}
