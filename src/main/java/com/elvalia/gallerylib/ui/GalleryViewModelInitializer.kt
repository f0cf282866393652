/*
 * Builds the gallery's view model from the fragment's arguments: a photo controller with the
 * excluded folders and the face filter, a fresh permission state producer, and the application
 * context for texts and camera files.
 */
package com.elvalia.gallerylib.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import camera.CameraFileCreator
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState

/**
 * Holds the fragment's arguments and implements the function type, so an instance can be passed
 * wherever a (CreationExtras) -> GalleryFragmentViewModel lambda is taken; each invoke builds a
 * new view model from the same arguments.
 */
internal class GalleryViewModelInitializer(
    private val excludedFolders: List<String>,
    private val faceDetectionConfig: FaceDetectionConfig?,
    private val selectedMediaListViewState: SelectedMediaListViewState?,
    private val selectionType: GallerySelectionType,
    private val pageSize: Int
) : (CreationExtras) -> GalleryFragmentViewModel {

    override fun invoke(extras: CreationExtras): GalleryFragmentViewModel {
        // The Application from the extras outlives the fragment, so the controller, the folder
        // provider and the camera file creator get a context not tied to the screen; checkNotNull
        // throws IllegalStateException when the extras lack it.
        val context = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
        // The controller is always set to images, and every view model gets its own permission
        // state producer.
        return GalleryFragmentViewModel(
            galleryController = GalleryController(
                context,
                GalleryControllerConfig(GalleryMediaType.IMAGE, faceDetectionConfig, excludedFolders)
            ),
            selectedMediaListViewState = selectedMediaListViewState,
            galleryPermissionStateProducer = GalleryPermissionStateProducer(),
            galleryFolderItemAllProvider = BaseViewModel(context),
            cameraFileCreator = CameraFileCreator(context),
            gallerySelectionType = selectionType,
            pageSize = pageSize
        )
    }
}
