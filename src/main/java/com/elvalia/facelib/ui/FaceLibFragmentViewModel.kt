/*
 * Runs the face-filter edit screen. On creation it either restores a recent saved session, or
 * decodes, saves and cloud-analyses the original photo, then moves the UI to face, category or
 * filter selection. Lasting progress lives in dataStore, which the repository also reads and
 * writes. The view model reads snapshots of it with first() and mirrors its categories into a
 * StateFlow. Screen state goes out through private MutableStateFlows exposed read-only, mainly
 * uiState, whose process field carries loading, error, paywall and confirmation overlays. Control
 * runs init, initialize, initializeOrgBitmap, analyseImage, openFromRequest, then category or
 * filter handling, onFilterSelect and processFilter; user actions re-enter at onFilterSelect,
 * selectPrevFilter and onFaceConfirm.
 */
package com.elvalia.facelib.ui

import app.edit2.ImageEventLogger
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Size
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bitmapdecoder.decodeBitmap
import categories.EditCategoryState
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.FilterType
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.facelib.data.photoprocess.PhotoProcessRepository
import com.elvalia.facelib.ui.edit.EditBitmapState
import com.elvalia.facelib.ui.edit.EditFace
import com.elvalia.facelib.ui.edit.EditFaceState
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.views.compare.CompareState
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent
import com.elvalia.facelib.ui.views.toolbar.ChangeFaceState
import com.elvalia.facelib.util.NetworkState
import com.elvalia.facelib.data.photoprocess.AppliedFilter
import com.elvalia.facelib.data.photoprocess.ProcessServiceFactory
import app.datastore2.SoldeLia
import android.graphics.Bitmap
import filter.variant.VariantData
import java.io.File
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.preferenceslib.RuntimePermissionPreferences
import app.logging.ErrorReporter
import app.ui.filter.EditFilterDataState
import miletia.filters.model.toRectF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.EventBox
import storage.SaveDirectory
import app.editor.EditToolbarState
import click.UndoRedoState
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class FaceLibFragmentViewModel(
    private val appContext: Context,
    private val fragmentData: FaceLibFragmentRequest,
    savedInstanceState: Bundle?
) : ViewModel() {

    /**
     * Every dependency below is lazy, so it is built on first use inside a coroutine or call, not
     * while the view model is constructed.
     */
    internal val dataStore by lazy { ProcessServiceFactory(appContext).soldeLiaDataStore }

    internal val photoProcessRepository by lazy { PhotoProcessRepository(appContext, fragmentData.priorityCategories) }

    internal val runtimePermissionPreferences: RuntimePermissionPreferences by lazy { Injection.provideRuntimePermissionPreferences(context = appContext) }

    internal val filterRepository = lazy {
        Injection.provideFilterRepository(
            hostApplicationContext = appContext
        )
    }

    private val bitmapSaver by lazy { Injection.provideInternalBitmapSaver(context = appContext) }

    internal val bitmapLoader by lazy { Injection.provideBitmapLoader(context = appContext) }

    /**
     * Each private MutableStateFlow is written only inside this class; the public property beside
     * it is its read-only view for the UI.
     */
    private val _bitmapState = MutableStateFlow(EditBitmapState())
    val bitmapState = _bitmapState.asStateFlow()

    private val _categories = MutableStateFlow(EditCategoryState())
    val categories = _categories.asStateFlow()

    private val _filters = MutableStateFlow(EditFilterDataState())
    val filters = _filters.asStateFlow()

    /**
     * The variants of the selected filter (collectUiEvents writes them); detected faces are
     * published through _faceState.
     */
    private val _faces = MutableStateFlow<List<VariantData>>(listOf())
    val faces = _faces.asStateFlow()

    private val _faceState = MutableStateFlow(EditFaceState())
    val faceState = _faceState.asStateFlow()

    private val _changeFaceState = MutableStateFlow(ChangeFaceState.HIDDEN)
    val changeFaceState = _changeFaceState.asStateFlow()

    /**
     * Starts with undo, redo and the undo gesture all off, and is exposed under the name
     * dialogState.
     */
    private val _undoRedoState = MutableStateFlow(
        UndoRedoState(
            false, false, false
        )
    )
    val dialogState = _undoRedoState.asStateFlow()

    private val _progress = MutableStateFlow(
        EditToolbarState()
    )
    val progress = _progress.asStateFlow()

    /**
     * The initial flags are all false. allowMainCategoryUsage is copied from the open request, and
     * a Default request always allows it.
     */
    private val _uiState = MutableStateFlow(
        EditUiState(
            isOrgBitmapChanged = false,
            isOpenTypeHandled = false,
            isSaved = false,
            state = null,
            process = null,
            allowMainCategoryUsage = when (val openType = fragmentData.openType) {
                is FacelibOpenType.Category -> openType.allowMainCategoryUsage
                FacelibOpenType.Default -> {
                    true
                }
                is FacelibOpenType.Filter -> openType.allowMainCategoryUsage
            }
        )
    )
    val uiState = _uiState.asStateFlow()

    private val _genderSwapEvent = MutableStateFlow(GenderSwapEvent.HIDE)
    val genderSwapEvent = _genderSwapEvent.asStateFlow()

    private val _compareState = MutableStateFlow(CompareState.HIDDEN)
    val compareState = _compareState.asStateFlow()

    /**
     * Starts as Loading and becomes Success only after analyseImage finishes without error; failed
     * analyses leave it unchanged and report through uiState.process instead.
     */
    private val _processState = MutableStateFlow<NetworkState>(NetworkState.Loading.INSTANCE)
    val processState = _processState.asStateFlow()

    internal val userSettings = lazy { Injection.provideUserSettings(appContext) }

    internal val networkManager by lazy { Injection.provideNetworkManager() }

    /**
     * analyseJob is cancelled before each new analysis, so at most one analysis coroutine is
     * active at a time.
     */
    private var analyseJob: Job? = null
    private var filterProcessJob: Job? = null
    private var filterBitmapJob: Job? = null

    // The names the screen's pieces (the files beside this one) use for the state above.
    @JvmField
    val context: Context = appContext
    internal val request get() = fragmentData
    internal val uiStateFlow get() = _uiState
    internal val mutableUiStateFlow get() = _uiState
    internal val bitmapStateFlow get() = _bitmapState
    internal val categoriesFlow get() = _categories
    internal val filtersFlow get() = _filters
    internal val facesFlow get() = _faces
    internal val changeFaceStateFlow get() = _changeFaceState
    internal val dialogStateFlow get() = _undoRedoState
    internal val progressFlow get() = _progress
    internal val genderSwapEventFlow get() = _genderSwapEvent
    internal val compareStateFlow get() = _compareState
    internal val processStateFlow get() = _processState

    /** The running filter request, which a cancel stops. */
    internal val filterApplyJob: Job get() = filterBitmapJob ?: Job()

    /** The wait that offers cancelling a slow filter; the filter's end stops it. */
    internal val filterApplyTimerJob: Job get() = filterProcessJob ?: Job()

    /** The last derivation of the screen's controls from the state, replaced by the next one. */
    private var uiEventsJob: Job? = null


    init {
        // Set before any event is logged, so every later ImageEventLogger event in this class
        // carries this image's source and id.
        ImageEventLogger.imageSrc = fragmentData.imageSource
        ImageEventLogger.imageId = fragmentData.imageID

        // The screen's controls follow the state from here on (createUiEvents returns at once).
        viewModelScope.launch { createUiEvents() }

        viewModelScope.launch {
            // A single snapshot of the stored photo, used only to read when the saved session was
            // stored.
            val photo = dataStore.data.first()

            val editUiState = savedInstanceState?.getParcelable<EditUiState>("editUiStateKey")
            val editBitmapState = savedInstanceState?.getParcelable<EditBitmapState>("editBitmapStateKey")
            val editFaceState = savedInstanceState?.getParcelable<EditFaceState>("editFaceStateKey")

            // The branches are checked in order, and each earlier null check lets the later ones
            // treat the saved states as non-null. Any missing piece of saved state starts a fresh
            // analysis that reuses the on-disk flag.
            when {

                // fresh
                savedInstanceState == null -> {
                    initialize(isLoadedFromDisk = false)
                }

                // edit face layout wrong
                editFaceState == null -> {
                    initialize(isLoadedFromDisk = true)
                }

                // edit bitmap wrong
                editBitmapState?.orgImagePath == null -> {
                    initialize(isLoadedFromDisk = true)
                }

                // edit ui wrong
                editUiState?.state == null -> {
                    initialize(isLoadedFromDisk = true)
                }

                // restore while the saved session is younger than three hours
                photo.correlationIdSaveTime?.let {
                    // Example: a session saved two hours ago gives about 7,200,000 ms, below the
                    // 10,800,000 ms limit, so it is restored; at four hours it falls through to
                    // initialize.
                    System.currentTimeMillis() - it < 3.toDuration(DurationUnit.HOURS).inWholeMilliseconds
                } == true -> restoreState(
                    bitmapState = editBitmapState,
                    uiState = editUiState,
                    faceState = editFaceState
                )

                // stale
                else -> {
                    initialize(isLoadedFromDisk = true)
                }
            }

            // collect never returns while dataStore keeps emitting, so categories stay mirrored
            // for the life of viewModelScope. Mirroring starts only after the branch above
            // returns, and initialize suspends until cloud permission is granted.
            withContext(Dispatchers.IO) {
                dataStore.data.collect { soldeLia ->
                    _categories.update { it.copy(categories = soldeLia.categories.orEmpty()) }
                }
            }
        }
    }

    internal val isInitialized = AtomicBoolean(false)

    /**
     * Suspends until cloud permission is granted. The original bitmap is decoded and saved before
     * that wait, and analysis starts only after it.
     */
    private suspend fun initialize(isLoadedFromDisk: Boolean) {
        // The new photo starts from an empty session: the last photo's faces and filters are dropped.
        dataStore.updateData {
            SoldeLia()
        }

        // Shows the permission confirmation only when permission is missing right now; the process
        // field is left as it is otherwise.
        if (!runtimePermissionPreferences.isCloudPermissionGranted().first()) {
            _uiState.update {
                it.copy(
                    process = EditUiState.Process.Confirmation.CloudPermission
                )
            }
        }
        initializeOrgBitmap(isLoadedFromDisk)

        // Without a saved original photo there is nothing to analyse.
        if (_bitmapState.value.orgImagePath == null) {
            _uiState.update {
                it.copy(
                    process = EditUiState.Process.Error.UnknownError
                )
            }
            return
        }

        // wait until the cloud permission is granted
        runtimePermissionPreferences.isCloudPermissionGranted().filter { it }.first()

        // analyseImage launches its own job, so initialize returns as soon as the analysis has
        // been scheduled.
        analyseImage()
    }

    /**
     * Rebuilds the screen from saved paths and flags without starting a new analysis or checking
     * cloud permission.
     */
    private suspend fun restoreState(
        bitmapState: EditBitmapState,
        uiState: EditUiState,
        faceState: EditFaceState
    ) {
        // The three bitmaps are loaded one after another from the saved paths before any state is
        // published.
        val orgBitmap =
            bitmapLoader.loadBitmap(bitmapState.orgImagePath)
        val faceBitmap =
            bitmapLoader.loadBitmap(bitmapState.facePath)
        val filteredLoadBitmap =
            bitmapLoader.loadBitmap(bitmapState.filteredImagePath)

        _bitmapState.update {
            it.copy(
                orgBitmap = orgBitmap,
                orgImagePath = bitmapState.orgImagePath,
                faceBitmap = faceBitmap,
                facePath = bitmapState.facePath,
                filteredImage = filteredLoadBitmap,
                filteredImagePath = bitmapState.filteredImagePath
            )
        }

        // process and allowMainCategoryUsage are not restored; they keep their current values.
        _uiState.update {
            it.copy(
                isOrgBitmapChanged = uiState.isOrgBitmapChanged,
                isOpenTypeHandled = uiState.isOpenTypeHandled,
                isSaved = uiState.isSaved,
                state = uiState.state
            )
        }

        _faceState.emit(faceState)
    }

    @VisibleForTesting
    internal suspend fun initializeOrgBitmap(isLoadedFromDisk: Boolean) {
        val orgBitmap = withContext(Dispatchers.IO) {
            decodeBitmap(1080, fragmentData.orgImagePath)
        }

        _bitmapState.update {
            it.copy(
                orgBitmap = orgBitmap,
                faceBitmap = orgBitmap
            )
        }

        // The save request is built even when decoding returned null; the null check below covers
        // both outcomes.
        val savedOrgImagePath = bitmapSaver.saveBitmap(
            internalBitmapSaveRequest = InternalBitmapSaveRequest(bitmap = orgBitmap, directory = SaveDirectory.directory)
        )

        //This exception is created for unexpected bugs
        if (orgBitmap == null || savedOrgImagePath == null) {
            val errorMessage =
                "EditViewModel : orgBitmap is null = ${orgBitmap == null} or savedPath is null = ${savedOrgImagePath == null}." +
                        "processDeath = $isLoadedFromDisk .orgImagePath = ${fragmentData.orgImagePath}"
            val exception = Throwable(errorMessage)
            // When no listener is registered, the error is only logged, and onError below is
            // skipped through the safe call.
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.onError(exception)
            _bitmapState.update {
                EditBitmapState()
            }
            return
        }

        //Update orgImage and faceImage with savedImagePath
        _bitmapState.update {
            it.copy(
                orgImagePath = savedOrgImagePath,
                facePath = savedOrgImagePath
            )
        }

        //update datastore with initializeOrgBitmap result
        dataStore.updateData {
            it.copy(
                sampledImage = File(savedOrgImagePath),
                sampledImageSize = Size(orgBitmap.width, orgBitmap.height)
            )
        }
    }

    /**
     * Runs server processing, publishes detected faces and picks the next screen. Any failure is
     * turned into an analytics result string and an error overlay on uiState.
     */
    fun analyseImage() {
        analyseJob?.cancel()
        analyseJob = viewModelScope.launch {
            _uiState.update {
                it.copy(
                    process = EditUiState.Process.Loading.Analyzing(
                        !PayBoxInstance.getSubscriptionsFlow().first().isValid()
                    )
                )
            }
            ImageEventLogger.logEvent("processingStart")

            val result: Result<Unit> = try {
                // Assumed to store its results, such as faceDetails, in dataStore, since they are
                // read back from dataStore right after.
                photoProcessRepository.process()

                ImageEventLogger.logEventWithParams("processingServer", "result" to "ok")
                ImageEventLogger.logEvent("editOpen")
                EventBox.sendEvent("onScreenOpened")

                _uiState.update {
                    it.copy(
                        process = EditUiState.Process.Loading.AlmostReady
                    )
                }

                // Holds the AlmostReady overlay for one second before the next state is shown.
                delay(1000L)

                val soldeLia = dataStore.data.first()

                // map detected faces to their rects on the sampled image
                val editFaces = soldeLia.faceDetails!!.map { faceDetail ->
                    val faceId = faceDetail.faceId ?: "unknown"
                    val boundingBox = faceDetail.boundingBox
                    EditFace(
                        faceId = faceId,
                        rect =
                        boundingBox.toRectF(
                            dataStore.data.first().sampledImageSize!!
                        ),
                        isSelected =
                        faceDetail.faceId == dataStore.data.first().selectedFaceId
                    )
                }

                _faceState.emit(
                    EditFaceState(
                        faces = editFaces
                    )
                )

                // several faces need a face selection first
                if (dataStore.data.first().faceDetails!!.size > 1) {
                    _uiState.update {
                        it.copy(
                            state = EditUiState.State.FaceSelection,
                            process = null
                        )
                    }
                } else {
                    openFromRequest()
                }

                _processState.emit(NetworkState.Success.INSTANCE)
                Result.success(Unit)
            } catch (e: TimeoutCancellationException) {
                println(e)
                Result.failure(e)
            } catch (e: CancellationException) {
                // Real cancellation, such as the cancel() at the top of this method, is rethrown
                // so the coroutine stops without showing an error.
                throw e
            } catch (e: Exception) {
                println(e)
                Result.failure(e)
            }

            // On success nothing more happens; everything below handles a failure.
            val throwable = result.exceptionOrNull() ?: return@launch

            val isConnected = networkManager.isConnected()
            val isNoFaceFound = throwable is FiltersError.NoFaceFoundError
            // The order sets precedence. For example, a no-face error while offline logs "noFace",
            // not "noInternet", and a timeout while offline logs "noInternet".
            val resultValue = when {
                isNoFaceFound -> "noFace"
                throwable is FiltersError.ExcessiveUseError -> "excessiveUse"
                throwable is FiltersError.AuthError -> {
                    // Reporting and logging are wrapped so that a failure inside them cannot stop
                    // the error overlay from being set.
                    runCatching {
                        if (ErrorReporter.listener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                            )
                        }
                        ErrorReporter.listener?.onError(throwable)
                        val key = throwable.errorPayload?.key ?: "unknown"
                        ImageEventLogger.logEventWithParams(
                            "secretKeyError",
                            "key" to key,
                            "type" to authErrorMessage(throwable.authErrorType),
                            "code" to throwable.code,
                            "isConnected" to isConnected
                        )
                    }
                    authErrorMessage(throwable.authErrorType)
                }
                !isConnected -> "noInternet"
                else -> {
                    if (ErrorReporter.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporter.listener?.onError(throwable)
                    "fail"
                }
            }
            ImageEventLogger.logEventWithParams("processingServer", "result" to resultValue)

            // Mirrors the precedence of resultValue above, so the overlay and the logged result
            // always describe the same case.
            val process: EditUiState.Process = when {
                isNoFaceFound -> EditUiState.Process.Error.NoFaceFoundError
                throwable is FiltersError.ExcessiveUseError -> EditUiState.Process.Error.ExcessiveUseError(
                    !PayBoxInstance.getSubscriptionsFlow().first().isValid()
                )
                throwable is FiltersError.AuthError -> EditUiState.Process.Error.AuthError(throwable.authErrorType)
                !isConnected -> EditUiState.Process.Error.ConnectionError
                else -> EditUiState.Process.Error.UnknownError
            }

            _uiState.update {
                it.copy(
                    process = process
                )
            }
        }
    }

    @VisibleForTesting
    internal fun clearProcess() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    process = null
                )
            }
        }
    }

    /**
     * Once the open request has been handled, including in a restored session, later analyses only
     * re-show the current selection instead of re-applying the request.
     */
    internal suspend fun openFromRequest() {
        when {
            uiState.value.isOpenTypeHandled -> showCurrentSelection()
            else -> {

                when (val openType = fragmentData.openType) {
                    FacelibOpenType.Default -> showCurrentSelection()
                    is FacelibOpenType.Category -> {
                        // handle category options
                        handleCategoryOpenType(openType)
                    }
                    is FacelibOpenType.Filter -> {
                        // handle filter options
                        handleFilterOpenType(openType)
                    }
                }
            }
        }
    }

    @VisibleForTesting
    internal suspend fun handleCategoryOpenType(type: FacelibOpenType.Category) {
        val photo = dataStore.data.first()

        // load requested category
        val targetCategory =
            photo.categories?.find {
                it.categoryId == type.categoryId
            }

        // fall back to the default selection if not found
        if (targetCategory == null) {
            // The fallback still follows the request's own allowMainCategoryUsage, so a Category
            // request that disallows it lands on filter selection with no category chosen here.
            showCurrentSelection()

            val exception =
                Throwable("FacelibOpenType.Category not works since ${type.categoryId} not found")
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.onError(exception)

            return
        }

        // open filters of the requested category
        _uiState.update { state ->
            state.copy(
                isOpenTypeHandled = true,
                state = EditUiState.State.FilterSelection,
                process = null,
                allowMainCategoryUsage = type.allowMainCategoryUsage
            )
        }

        // select category
        dataStore.updateData {
            it.copy(selectedCategory = type.categoryId)
        }
    }

    // show categories or filters depending on the open type
    fun showCurrentSelection() {
        // true shows the category list and false goes straight to filter selection. The
        // allowMainCategoryUsage field in uiState itself is not changed here.
        val openType = when (fragmentData.openType) {
            is FacelibOpenType.Category -> (fragmentData.openType as FacelibOpenType.Category).allowMainCategoryUsage
            is FacelibOpenType.Filter -> (fragmentData.openType as FacelibOpenType.Filter).allowMainCategoryUsage
            FacelibOpenType.Default -> true
        }
        _uiState.update {
            it.copy(
                isOpenTypeHandled = true,
                state = if (openType) EditUiState.State.CategorySelection else EditUiState.State.FilterSelection,
                process = null
            )
        }
    }

    /**
     * Applies a requested filter only when the category exists, the filter id matches, its gender
     * list contains the selected face's gender, and the variant exists. Otherwise it falls back to
     * opening the category.
     */
    private suspend fun handleFilterOpenType(type: FacelibOpenType.Filter) {
        val photo = dataStore.data.first()

        // validate provided filter against the selected face gender
        val isValid = photo.categories
            ?.find { category -> category.categoryId == type.categoryId }
            ?.filters
            ?.find { filter ->
                val soldeLia = dataStore.data.first()
                // first with a predicate throws when no face has the selected id, and that
                // exception reaches analyseImage's catch blocks. A null faceDetails instead yields
                // a null gender.
                val gender: Gender? = soldeLia.faceDetails
                    ?.first { it.faceId == soldeLia.selectedFaceId }
                    ?.gender
                filter.id == type.filterId && filter.gender.contains(gender)
            }
            ?.variants
            ?.contains(type.variantId)

        // return to category options if filter options is invalid
        if (isValid != true) {
            handleCategoryOpenType(
                type = FacelibOpenType.Category(
                    categoryId = type.categoryId,
                    allowMainCategoryUsage = type.allowMainCategoryUsage
                )
            )
            return
        }

        // open the requested filter
        _uiState.update { state ->
            state.copy(
                isOpenTypeHandled = true,
                state = EditUiState.State.FilterSelection,
                process = null,
                allowMainCategoryUsage = type.allowMainCategoryUsage
            )
        }

        // select filter
        dataStore.updateData {
            // The category and the selected face's detected gender are stored here; the filter id
            // and variant are stored by processFilter through onFilterSelect.
            handleFilterOpenType3(it, type)
        }

        // process selected filter
        onFilterSelect(
            filterId = type.filterId,
            variantId = type.variantId
        )
    }

    /**
     * Stores the selection first, so it stays stored even when the paywall stops the method.
     * Applying the filter then runs in coroutines launched separately.
     */
    internal suspend fun processFilter(filterId: String, variantId: String) {
        dataStore.updateData {
            it.copy(
                selectedFilterId = filterId,
                selectedVariantMap = it.selectedVariantMap + (filterId to variantId)
            )
        }

        // load selected filter data
        val photo = dataStore.data.first()
        val targetFilter =
            photo.getFiltersForSelectedCategory()
                ?.find { filter -> filter.id == photo.selectedFilterId }

        // show paywall for pro filter to non premium user
        if (targetFilter?.type == FilterType.Pro && !PayBoxInstance.getSubscriptionsFlow().first().isValid()) {
            _uiState.update { state ->
                state.copy(
                    process = EditUiState.Process.Paywall.FilterItem(
                        filterId = filterId
                    )
                )
            }
            return
        }

        // Clears the previous result so no stale filtered image is shown while the new one is
        // being produced.
        filterProcessJob = viewModelScope.launch {
            _bitmapState.update {
                it.copy(
                    filteredImage = null,
                    filteredImagePath = null
                )
            }
            // then offers cancelling once the filter takes long; runFilterProcess stops this job
            ProcessFilterDelayCoroutine(this@FaceLibFragmentViewModel).run()
        }

        filterBitmapJob = viewModelScope.launch {
            // Uses the snapshot read above, which already contains the new selection.
            runFilterProcess(filterId = filterId, variantId = variantId, soldeLia = photo)
        }
    }

    fun selectPrevFilter() {
        viewModelScope.launch {
            // Any open overlay is cleared whichever branch follows; with no previous filter, only
            // the selection is dropped.
            val previousFilter = dataStore.data.first().appliedFilter

            _uiState.update {
                it.copy(
                    process = null
                )
            }

            if (previousFilter != null) {
                onFilterSelect(
                    filterId = previousFilter.filterId,
                    variantId = previousFilter.variantId
                )
            } else {
                dataStore.updateData {
                    it.copy(selectedFilterId = null)
                }
            }
        }
    }

    /**
     * Works as a toggle: choosing the filter and variant that are already selected clears the
     * selection and the filtered image instead of reprocessing.
     */
    fun onFilterSelect(filterId: String, variantId: String) {
        viewModelScope.launch {
            val photo = dataStore.data.first()

            if (
                filterId == photo.selectedFilterId
                && variantId == photo.selectedVariantMap[filterId]
            ) {
                dataStore.updateData {
                    it.copy(selectedFilterId = null)
                }

                _bitmapState.update {
                    it.copy(
                        filteredImage = null,
                        filteredImagePath = null
                    )
                }

                return@launch
            }

            // start process for new selected filter
            ImageEventLogger.logEventWithParams(
                "editItemView",
                "filterId" to filterId,
                "variantId" to variantId,
                "catId" to photo.selectedCategory
            )

            processFilter(
                filterId = filterId,
                variantId = variantId,
            )
        }
    }

    /**
     * The choice is logged right away; hiding the dialog and rolling back run in a coroutine.
     */
    fun onFaceConfirm(isConfirmed: Boolean) {
        ImageEventLogger.logEventWithParams(
            "editChangeFaceDialog", "btn" to when (isConfirmed) {
                true -> "save"
                else -> "discard"
            }
        )

        viewModelScope.launch {
            _changeFaceState.value = ChangeFaceState.HIDDEN
            // saves or drops this face's filters and goes back to picking a face
            faceConfirmAction(isConfirmed)

            // go back to the previous filter when the face change is discarded
            if (!isConfirmed) {
                // On discard, the previous filter is applied again, or no filter if none is
                // stored.
                selectPrevFilter()
            }
        }
    }

    // What the screen calls; each runs its piece (the files beside this one) in viewModelScope.

    /** Back leaves at once unless unsaved changes would be lost; then the exit dialog asks first. */
    fun canGoBack(): Boolean {
        if (progress.value.isSaveEnabled && !uiState.value.isSaved) {
            resetExitConfirmation()
            return false
        }
        return true
    }

    fun onFaceSelect(faceId: String) = viewModelScope.launch { faceSelectAction(faceId) }

    fun onCategorySelect(categoryId: String) = viewModelScope.launch { onCategorySelect1(categoryId) }

    fun onVariantSelect(variantId: String) = viewModelScope.launch { OnVariantSelectCoroutine(this@FaceLibFragmentViewModel, variantId).run() }

    fun onGenderSelect(gender: Gender) = viewModelScope.launch { onGenderSelectBody(gender) }

    fun onFilterApply() = viewModelScope.launch { onFilterApplyBody() }

    fun onFilterCancel() = viewModelScope.launch { onFilterCancelBody() }

    fun onFilterSelectCancel() = viewModelScope.launch { onFilterSelectCancelBody() }

    fun onFilterPaywallClose() = viewModelScope.launch { onFilterPaywallCloseBody() }

    fun retryFilter() = viewModelScope.launch { retryFilterBody() }

    fun onUndo() = viewModelScope.launch { OnUndoCoroutine(this@FaceLibFragmentViewModel).run() }

    fun onRedo() = viewModelScope.launch { onRedoBody() }

    fun onLongPress() = viewModelScope.launch { onLongPressBody() }

    fun onSaveClicked() = viewModelScope.launch { onSaveClickedBody() }

    fun setCloudPermissionGranted() = viewModelScope.launch { setCloudPermissionGrantedBody() }

    fun interAdStateHandled() = interAdStateHandled1()

    /** Keeps a filter's result as the pending one, which apply commits. */
    internal suspend fun onFilterApplied(appliedFilter: AppliedFilter) = ProcessFilterSaveCoroutine(this, appliedFilter).run()

    /** Saves the image the screen hands back on save; its path, or null when it can't be written. */
    suspend fun saveBitmap(bitmap: Bitmap): String? =
        bitmapSaver.saveBitmap(InternalBitmapSaveRequest(bitmap = bitmap, directory = SaveDirectory.directory))

    internal suspend fun createUiEventsStepOne(soldeLia: SoldeLia, state: EditUiState) = updateCategoryState(soldeLia, state)

    internal suspend fun createUiEventsStepTwo(soldeLia: SoldeLia, state: EditUiState) = updateFilterState(soldeLia, state)

    /** The screen's controls from a state and the stored session; a newer pair replaces the older's work. */
    internal fun categoryUiEventsTransform(): suspend (EditUiState, SoldeLia) -> Unit = { state, soldeLia ->
        uiEventsJob?.cancel()
        uiEventsJob = collectUiEvents(state, soldeLia)
    }

    /** The compare control from the state, the images and whether its tip was shown. */
    internal fun filterUiEventsTransform(): suspend (EditUiState, EditBitmapState, Boolean) -> Unit = { state, bitmapState, isTipShowed ->
        updateCompareState(state, bitmapState, isTipShowed)
    }
}

/**
 * Handles a tap on a face. In category selection, or in filter selection with main category usage
 * off, it either returns straight to face selection or, when filter work exists, asks for a
 * face-change confirmation first. Otherwise it stores the tapped face id and calls
 * openFromRequest.
 */
internal suspend fun FaceLibFragmentViewModel.faceSelectAction(faceId: String) {
    if (uiStateFlow.first().isCategorySelection() || (uiStateFlow.first().isFilterSelection()
                && !uiStateFlow.value.allowMainCategoryUsage)
    ) {
        ImageEventLogger.logEvent("editChangeFaceClick")
        val photo = dataStore.data.first()
        // Any applied, reverted or current filter counts as work that the confirmation must save
        // or discard.
        if (photo.appliedFilters.isEmpty() &&
            photo.revertedFilters.isEmpty() &&
            photo.appliedFilter == null
        ) {
            uiStateFlow.update {
                it.copy(
                    state = EditUiState.State.FaceSelection,
                    process = null,
                )
            }
        } else {
            uiStateFlow.update {
                it.copy(
                    process = EditUiState.Process.Confirmation.FaceChange
                )
            }
        }
    } else {
        ImageEventLogger.logEvent("editChangeFaceContinue")

        dataStore.updateData {
            it.copy(selectedFaceId = faceId)
        }
        openFromRequest()
    }
}
