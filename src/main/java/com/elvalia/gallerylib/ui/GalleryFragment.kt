/*
 * Runs the gallery picker screen and turns the user's choice into a fragment result. onCreate
 * restores the camera URI and the selected-list state, then reads the selection type, excluded
 * folders, face detection config and page size from the arguments to build
 * GalleryFragmentViewModel. onViewCreated arranges the layout with a ConstraintSet for the chosen
 * layout order, sets view visibility from the selection type, and routes clicks either to view
 * model calls or to the permission, camera and native gallery launchers. It also binds the view
 * model's flows and LiveData to the views. Camera and native gallery results pass through the view
 * model's handleSingleSelection before publishResult sets the result under the request key.
 * onResume pushes the current permission state to the view model, so grant changes made outside
 * the app are picked up.
 */
package com.elvalia.gallerylib.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import click.ClickHandler
import com.google.android.material.search.h_2
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.LayoutOrder
import com.elvalia.gallerylib.ui.view.folder.FoldersListView
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * The main UI fragment for the gallery selection library.
 * This fragment orchestrates various views like the folder list, media grid,
 * selected media list, and handles user interactions and permissions.
 */
class GalleryFragment : Fragment() {

    /**
     * The ViewModel for this fragment, responsible for managing UI state and business logic.
     */
    internal lateinit var galleryFragmentViewModel: GalleryFragmentViewModel

    /**
     * Stores the URI of an image captured by the camera.
     * Nullable as it's only set when the camera is launched.
     */
    internal var cameraUri: Uri? = null

    /**
     * A callback to notify the result of a permission request.
     */
    internal var permissionResultCallback: ((Map<String, Boolean>) -> Unit)? = null

    /**
     * Launcher for requesting permissions.
     * Uses the [galleryutils.registerPermissionLauncher] function.
     */
    // The callback is read when the result arrives, so the handler that PermissionRequiredView
    // last installed gets the grant map, once; if none has been installed yet, the result is
    // dropped.
    internal val permissionLauncher = galleryutils.registerPermissionLauncher(this, PendingCallbackInvoker(this))

    /**
     * Launcher for taking a picture with the device's camera.
     */
    internal val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        galleryutils.CameraResultHandler { handleCameraResult(it ?: cameraUri) }
    )

    /**
     * Launcher for selecting media from the native gallery app.
     */
    private val selectMediaLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        galleryutils.NativeGalleryResultHandler { handleNativeGalleryResult(it) }
    )

    /**
     * The launchers above are property initializers because registerForActivityResult must be
     * called before the fragment is created; onCreate only restores state and builds the view
     * model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The camera app runs in another activity, and this fragment can be recreated meanwhile,
        // so the output URI is saved in onSaveInstanceState and read back here under the same key.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("save_state_camera_uri")
        }

        // This is null on a first launch; when present, it is handed to the initializer so the
        // previously built selection survives recreation.
        val selectedMediaListteViewState =
            savedInstanceState?.getParcelable<SelectedMediaListViewState>("save_state_selected_media_list_state")

        // runCatching guards the cast: a parcelable of another type throws ClassCastException and
        // becomes null, which, like a missing argument, falls back to Single() with its default
        // values.
        val selectionType = runCatching {
            arguments?.getParcelable("KEY_GALLERY_SELECTION_TYPE") as GallerySelectionType?
        }.getOrNull() ?: GallerySelectionType.Single()

        // A missing key or missing arguments give an empty list; toList copies the ArrayList into
        // a read-only list.
        val excludedFolderList = runCatching {
            arguments?.getStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS")
        }.getOrNull()?.toList() ?: emptyList()

        // This is null when the argument is absent or of another type; it is passed to the
        // initializer unchanged.
        val faceDetectionConfig = runCatching {
            arguments?.getParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG") as FaceDetectionConfig?
        }.getOrNull()

        val pageCount =
            runCatching { arguments?.getInt("KEY_GALLERY_PAGE_COUNT", 50) }.getOrNull() ?: 50

        // The provider is scoped to this fragment, so the initializer runs only when no view model
        // exists yet. After a configuration change the existing instance is returned, and the
        // values read above are not applied again.
        galleryFragmentViewModel = ViewModelProvider(
            this,
            viewModelFactory {
                initializer(
                    GalleryViewModelInitializer(
                        excludedFolders = excludedFolderList,
                        faceDetectionConfig = faceDetectionConfig,
                        selectedMediaListViewState = selectedMediaListteViewState,
                        selectionType = selectionType,
                        pageSize = pageCount
                    )
                )
            }
        )[GalleryFragmentViewModel::class.java]

        // This listens for results set under that key on this fragment's manager and hands them to
        // GalleryResultListener together with this fragment.
        setFragmentResultListener("PICKER_FRAGMENT_RESULT_OBSERVE_KEY", GalleryResultListener(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view event is logged only on a first creation, not when the view is rebuilt from
        // saved state, so a rotation does not count as a second view.
        if (savedInstanceState == null) {
            EventBox.logEvent(
                "gallery_lib_viewed"
            )
        }
        return inflater.inflate(R.layout.fragment_gallery_lib, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Permissions are re-read on every resume because the user may grant or revoke them in
        // system settings, which this screen opens, while away from the app.
        context?.let { galleryFragmentViewModel.updateContext(galleryutils.getPermissionState(it)) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("save_state_camera_uri", cameraUri)
        // The view model's current selection is saved so that onCreate can seed the next view
        // model with it.
        outState.putParcelable(
            "save_state_selected_media_list_state",
            galleryFragmentViewModel.selectedListState.value
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All views are looked up once here and captured by the listeners and observers below, so
        // they live as long as this view hierarchy.
        val layoutRoot = view.findViewById<ConstraintLayout>(R.id.layoutRoot)

        val layoutToolbar = view.findViewById<ViewGroup>(R.id.layoutToolBar)
        val foldersListView = view.findViewById<FoldersListView>(R.id.foldersListView)
        val selectedMediaListView =
            view.findViewById<SelectedMediaListView>(R.id.selectedMediaListView)
        val folderNameTextView = view.findViewById<TextView>(R.id.textViewFolderName)
        val folderNameLayoutView = view.findViewById<ViewGroup>(R.id.layoutFolderName)
        val imageViewExpand = view.findViewById<ImageView>(R.id.imageViewFolderExpand)
        val imageViewCancel = view.findViewById<ImageView>(R.id.imageViewCancel)

        val layoutMainActions =
            view.findViewById<ViewGroup>(R.id.layoutMainActions)
        val layoutGallery = layoutMainActions.findViewById<ViewGroup>(R.id.layoutGallery)
        val layoutCamera = layoutMainActions.findViewById<ViewGroup>(R.id.layoutCamera)

        val layoutMediaContent = view.findViewById<ViewGroup>(R.id.layoutMediaContent)
        val permissionRequiredView = layoutMediaContent.findViewById<PermissionRequiredView>(
            R.id.permissionRequiredView
        )
        val layoutPartialAccessMessage =
            layoutMediaContent.findViewById<ViewGroup>(R.id.layoutPartialAccessMessage)
        val mediaListView = layoutMediaContent.findViewById<MediaListView>(R.id.mediaListView)

        // Multiple selection always puts the actions first; Single uses its own layoutOrder. For
        // example, Single with MEDIA_CONTENT_FIRST takes the second branch below.
        val layoutOrder = when (galleryFragmentViewModel.selectionType) {
            is GallerySelectionType.Multiple -> {
                LayoutOrder.ACTIONS_FIRST
            }

            is GallerySelectionType.Single -> {
                (galleryFragmentViewModel.selectionType as GallerySelectionType.Single).layoutOrder
            }
        }

        when (layoutOrder) {
            // Chain: toolbar, then main actions, then media content, which ends at the top of the
            // selected list. clone copies the XML constraints first, so only these edges are
            // overridden.
            LayoutOrder.ACTIONS_FIRST -> {
                val constraintSet = ConstraintSet().apply {
                    clone(layoutRoot)
                    connect(
                        R.id.layoutMainActions,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        0,
                    )
                    connect(
                        R.id.layoutMainActions,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        0,
                    )
                    connect(
                        R.id.layoutMainActions,
                        ConstraintSet.TOP,
                        R.id.layoutToolBar,
                        ConstraintSet.BOTTOM,
                        0,
                    )
                    connect(
                        R.id.layoutMediaContent,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        0,
                    )
                    connect(
                        R.id.layoutMediaContent,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        0,
                    )
                    connect(
                        R.id.layoutMediaContent,
                        ConstraintSet.TOP,
                        R.id.layoutMainActions,
                        ConstraintSet.BOTTOM,
                        0,
                    )
                    connect(
                        R.id.layoutMediaContent,
                        ConstraintSet.BOTTOM,
                        R.id.selectedMediaListView,
                        ConstraintSet.TOP,
                        0,
                    )
                }
                constraintSet.applyTo(layoutRoot)
            }

            // Media content runs from 16dp below the toolbar down to the selected list. The main
            // actions are anchored only to the top of the selected list, so they sit over the
            // bottom of the media content.
            LayoutOrder.MEDIA_CONTENT_FIRST -> {
                val constraintSet = ConstraintSet().apply {
                    clone(layoutRoot)
                    connect(
                        R.id.layoutMainActions,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        0,
                    )
                    connect(
                        R.id.layoutMainActions,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        0,
                    )
                    connect(
                        R.id.layoutMainActions,
                        ConstraintSet.BOTTOM,
                        R.id.selectedMediaListView,
                        ConstraintSet.TOP,
                        0,
                    )
                    connect(
                        R.id.layoutMediaContent,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        0,
                    )
                    connect(
                        R.id.layoutMediaContent,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        0,
                    )
                    connect(
                        R.id.layoutMediaContent,
                        ConstraintSet.TOP,
                        R.id.layoutToolBar,
                        ConstraintSet.BOTTOM,
                        resources.getDimensionPixelOffset(R.dimen.gallerylib_view_padding_16dp),
                    )
                    connect(
                        R.id.layoutMediaContent,
                        ConstraintSet.BOTTOM,
                        R.id.selectedMediaListView,
                        ConstraintSet.TOP,
                        0,
                    )
                }
                constraintSet.applyTo(layoutRoot)

                // The grid gets bottom padding equal to the action buttons' height. With
                // clipToPadding off, items still draw under the overlapping actions, but the last
                // row can scroll fully above them.
                val recyclerView = mediaListView.recyclerView
                val paddingLeft = recyclerView.paddingLeft
                val paddingTop = recyclerView.paddingTop
                val paddingRight = recyclerView.paddingRight
                val paddingBottom = mediaListView.resources.getDimensionPixelSize(
                    R.dimen.gallerylib_action_buttons_layout_height
                )
                recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                recyclerView.clipToPadding = false

            }
        }

        // Multiple always shows the toolbar, the folder list and the selected list. Single never
        // shows the selected list, and shows the other two only when showSelectionViews is set.
        when (val selectionType = galleryFragmentViewModel.selectionType) {
            is GallerySelectionType.Multiple -> {
                layoutToolbar.isVisible = true
                foldersListView.isVisible = true
                selectedMediaListView.isVisible = true
            }

            is GallerySelectionType.Single -> {
                layoutToolbar.isVisible = selectionType.showSelectionViews
                foldersListView.isVisible = selectionType.showSelectionViews
                selectedMediaListView.isVisible = false
            }
        }

        // Cancelling closes an open folder list first, else publishes Cancelled without any
        // analytics event; see publishResult.
        imageViewCancel.setOnClickListener(h_2(this, 1))

        layoutCamera.setOnClickListener(GalleryClickListener2(0, this, layoutRoot))

        layoutGallery.setOnClickListener {
            openNativeGallery(layoutRoot)
        }

        layoutPartialAccessMessage.setOnClickListener {
            openAppSettingsIfGranted()
        }

        // Tapping the folder name only toggles state in the view model; the folder list and the
        // expand icon react through the folderExpandedState observer below.
        folderNameLayoutView.setOnClickListener(ClickHandler(this, 1))

        foldersListView.setOnItemSelectedListener {
            galleryFragmentViewModel.selectFolder(it.item)
        }

        mediaListView.setOnItemSelectedListener {
            galleryFragmentViewModel.handleMediaItemSelection(it.item)
        }

        selectedMediaListView.setOnItemRemoveClicked {
            galleryFragmentViewModel.removeMediaFromList(it.item)
        }
        // The multi-selection apply action publishes the list it receives from the selected list
        // view, which publishResult then counts for analytics.
        selectedMediaListView.setOnApplyMultiSelectionListener {
            publishResult(GalleryFragmentResult.Selected.MultipleSelection(it))
        }

        // Each click replaces the shared callback. If any requested permission comes back denied,
        // app settings are opened so the user can grant it there, and onResume then picks up the
        // change.
        permissionRequiredView.setOnActionClicked {
            permissionResultCallback = { permissions ->
                val isAllGranted = permissions.all { it.value }
                if (!isAllGranted) {
                    openAppSettings(layoutRoot)
                }
            }
            permissionLauncher.launch(galleryFragmentViewModel.allGalleryPermissions.toTypedArray())
        }

        // repeatOnLifecycle starts collecting on every resume and cancels on pause. collectLatest
        // cancels work for an older emission when a newer one arrives, so the adapter receives
        // only the latest data.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                galleryFragmentViewModel.mediaItemsFlow.collectLatest {
                    mediaListView.adapter.submitData(it)
                }
            }
        }

        // This runs the same resumed-only collection for the selected list, which feeds
        // SelectedMediaListView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                galleryFragmentViewModel.selectedListFlow.collectLatest {
                    selectedMediaListView.setMediaItems(it)
                }
            }
        }

        // The LiveData observers are tied to viewLifecycleOwner, so they are removed when the view
        // is destroyed and attached again for a new view, with no duplicates.
        galleryFragmentViewModel.folderExpandedState.observe(
            viewLifecycleOwner,
            FolderExpandIconBinder(
                folderView = foldersListView,
                imageView = imageViewExpand
            )
        )
        galleryFragmentViewModel.folderNameState.observe(
            viewLifecycleOwner,
            { ItemTextOrDeleteAction(folderNameTextView, 0).invoke(it) }
        )
        galleryFragmentViewModel.loadingState.observe(
            viewLifecycleOwner,
            GalleryStateHandler(
                container = view.findViewById<ViewGroup>(R.id.layoutLoading),
                fragment = this
            )
        )
        galleryFragmentViewModel.permissionState.observe(
            viewLifecycleOwner,
            PermissionStateBinder(
                partialGrantedContainer = layoutPartialAccessMessage,
                contentContainer = folderNameLayoutView,
                permissionView = permissionRequiredView
            )
        )
    }

    /**
     * Handles the result of a camera capture.
     *
     * @param uriResult The URI of the captured image, or null if the capture failed or was cancelled.
     */
    private fun handleCameraResult(uriResult: Uri?) {
        // A null URI means the capture produced no image, so nothing is selected or published.
        if (uriResult == null) {
            return
        }
        // The media scanner is notified before the item is built, so the new photo is known to the
        // system media store.
        galleryutils.notifyMediaScanner(requireContext(), uriResult)
        // fromCameraFileUri can return null; in that case, and also when the view model returns an
        // empty or null list, no result is published.
        val mediaItem = CameraMediaItem.fromCameraFileUri(uriResult)
        val selectedMediaItems = if (mediaItem != null) {
            galleryFragmentViewModel.handleSingleSelection(mediaItem)
        } else {
            null
        }
        // Only the first item of the returned selection is published as the camera result.
        if (!selectedMediaItems.isNullOrEmpty()) {
            publishResult(
                GalleryFragmentResult.Selected.SingleSelection.Camera(selectedMediaItems.first())
            )
        }
    }

    /**
     * Handles the result of a selection in the native gallery app.
     *
     * @param result The URI of the selected media, or null if nothing was selected.
     */
    private fun handleNativeGalleryResult(result: Uri?) {
        if (result == null) {
            return
        }
        // The picked URI is wrapped as a NativeGalleryMediaItem and passes through the same
        // single-selection path as camera items.
        val selectedMediaItems =
            galleryFragmentViewModel.handleSingleSelection(NativeGalleryMediaItem(result))
        if (!selectedMediaItems.isNullOrEmpty()) {
            // getHostApp inspects the returned URI; its answer decides between the google_photos
            // and native labels logged in publishResult.
            publishResult(
                GalleryFragmentResult.Selected.SingleSelection.NativeGallery(
                    selectedMediaItems.first(),
                    app = galleryutils.getHostApp(requireContext(), result)
                )
            )
        }
    }

    /**
     * Opens the native gallery for media selection.
     *
     * @param layoutRoot The root view, used to display error messages.
     */
    private fun openNativeGallery(layoutRoot: ConstraintLayout) {
        // Launch failures, such as no app handling ACTION_GET_CONTENT, are caught and shown on
        // layoutRoot instead of crashing.
        runCatching {
            selectMediaLauncher.launch(
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                },
            )
        }.onFailure {
            // localizedMessage may be null, in which case an empty message is shown.
            layoutRoot.show(message = it.localizedMessage.orEmpty())
        }
    }

    /**
     * Opens the device's camera to take a picture.
     *
     * @param layoutRoot The root view, used to display error messages if file creation fails.
     */
    private fun openCamera(layoutRoot: ConstraintLayout) {
        // If file creation fails, the message is shown and the method returns before cameraUri is
        // changed or the camera is launched.
        val file = runCatching {
            galleryutils.generateFile(requireContext())
        }.getOrElse { throwable ->
            layoutRoot.show(message = throwable.localizedMessage.orEmpty())
            return
        }
        // The authority is the package name plus ".provider"; FileProvider throws
        // IllegalArgumentException unless a provider with that authority is declared for a path
        // that covers the file.
        cameraUri = FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().packageName}.provider",
            file
        )
        // EXTRA_OUTPUT tells the camera app to write the full image to this URI; the value is also
        // kept in cameraUri so it is saved with the instance state.
        takePictureLauncher.launch(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        )
    }

    /**
     * Publishes the result of the gallery selection.
     * Sets a fragment result with a specific key and bundle; a selection is also logged.
     *
     * @param fragmentResult The result of the selection, which can be cancelled or a list of media items.
     */
    internal fun publishResult(fragmentResult: GalleryFragmentResult) {

        // This is the default key; a KEY_REQUEST_KEY argument, when present, replaces it in both
        // branches below.
        var resultKey = "FRAGMENT_RESULT_OBSERVE_KEY"

        // Cancellation sets a result without logging an analytics event and returns early.
        if (fragmentResult is GalleryFragmentResult.Cancelled) {
            val requestKey = arguments?.getString("KEY_REQUEST_KEY")
            if (requestKey != null) {
                resultKey = requestKey
            }

            val data = Bundle().apply {
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", fragmentResult)
            }
            setFragmentResult(resultKey, data)
            return
        } else {
            // Every non-Cancelled result is a Selected subtype, so this cast cannot fail for the
            // current result types.
            fragmentResult as GalleryFragmentResult.Selected
            // The result is mapped to an analytics label, for example NativeGallery with
            // GooglePhotosApp gives "google_photos", and CustomGallery gives "custom".
            val media = when (fragmentResult) {
                is GalleryFragmentResult.Selected.MultipleSelection -> "multiple"
                is GalleryFragmentResult.Selected.SingleSelection.Camera -> "camera"
                is GalleryFragmentResult.Selected.SingleSelection.NativeGallery -> when (fragmentResult.app) {
                    GallerySelectionApp.GooglePhotosApp -> "google_photos"
                    GallerySelectionApp.NativeApp -> "native"
                }
                is GalleryFragmentResult.Selected.SingleSelection.CustomGallery -> "custom"
            }
            // The count is the list size for multiple selection and 1 otherwise; for example,
            // applying 3 items logs resultType "multiple" with count 3.
            val assetCount =
                ((fragmentResult as? GalleryFragmentResult.Selected.MultipleSelection)?.mediaList?.size
                    ?: 1)
            EventBox.logEvent(
                "gallery_lib_media_result",
                "resultType" to media,
                "count" to assetCount
            )
            // Pending events are flushed right after logging and before the result is set.
            EventBox.eventProcessor.flush()

            val requestKey = arguments?.getString("KEY_REQUEST_KEY")
            if (requestKey != null) {
                resultKey = requestKey
            }

            // Both branches wrap the result under FRAGMENT_RESULT_BUNDLE_KEY, so listeners read it
            // with the same key whatever the outcome.
            val data = Bundle().apply {
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", fragmentResult)
            }
            setFragmentResult(resultKey, data)
        }

    }

    /**
     * Checks if the 'open camera directly' option was requested via fragment arguments.
     * @return `true` if the camera should be opened, `false` otherwise.
     */
    internal fun isCameraRequested(): Boolean {
        // A missing key gives getBoolean's default of false, and missing arguments give null,
        // which also becomes false.
        return runCatching {
            arguments?.getBoolean("KEY_GALLERY_REQUEST_CAMERA")
        }.getOrNull() ?: false
    }
}
