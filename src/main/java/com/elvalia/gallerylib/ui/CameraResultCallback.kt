/*
 * Receives the camera capture outcome as a Boolean and passes the prepared cameraUri to the view
 * model only on success.
 */
package com.elvalia.gallerylib.ui

/**
 * Passes the captured camera photo to the view model once the capture succeeded.
 */
class CameraResultCallback(
    private val fragment: GalleryFragment
) : (Any?) -> Unit {
    override fun invoke(success: Any?) {
        if (success as Boolean) {
            fragment.cameraUri?.let { uri ->
                fragment.galleryFragmentViewModel.onCameraResult(uri)
            }
        }
    }
}
