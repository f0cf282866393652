/*
 * A click listener with two modes. In mode 0 the target is the gallery fragment and data is a
 * ConstraintLayout. There it shows a toast when the selection limit is reached; otherwise it
 * prepares a camera photo URI and either requests permissions or starts capture straight away. Any
 * other mode treats the target as an edit-person view holder and data as SelectEditPersonData, and
 * sends an OpenGallery event through the holder's callback. Permission results are handled by
 * whatever is stored in fragment.permissionResultCallback, so that field is set before the
 * launcher starts.
 */
package com.elvalia.gallerylib.ui

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent.OpenGallery
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonAdapter
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.gallerylib.R
import permissions.getMediaPermissions
import util.takePicture

class GalleryClickListener2(
    private val mode: Int,
    private val target: Any, // fragment or viewHolder
    private val data: Any // constraintLayout or editPersonData

) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val fragment: GalleryFragment = target as GalleryFragment
                // When the limit is reached nothing else runs: no URI is created and no permission
                // is requested.
                val isSelectEnded: Boolean = fragment.galleryFragmentViewModel.isMultipleSelectionFull()
                if (isSelectEnded) {
                    val activity: FragmentActivity = fragment.requireActivity()
                    val resources = fragment.resources
                    val stringId = R.string.gallerylib_message_select_max

                    // The limit's maximum count fills the message placeholder; for example, a
                    // maximum of 10 gives the select_max text with "10".
                    val countString: String = fragment.galleryFragmentViewModel.selectedListState
                        .value.maxCount.toString()

                    val message: String = resources.getString(stringId, countString)

                    val text: CharSequence? = message

                    val duration = Toast.LENGTH_SHORT

                    Toast.makeText(activity, text, duration).show()

                } else {
                    val constraintLayout: ConstraintLayout = data as ConstraintLayout
                    // On API 29 and below, media permissions are requested together with the
                    // camera, and CameraPermissionCallback handles the combined result. Newer
                    // versions request only CAMERA, or nothing at all.
                    val needsLegacyStorageAccess: Boolean =
                        Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
                    val permissionLauncher = fragment.permissionLauncher
                    if (needsLegacyStorageAccess) {

                        // The URI is created before launching so that the result callback has a
                        // target to capture into.
                        fragment.cameraUri = fragment.galleryFragmentViewModel.createCameraPhotoUri()
                        // The callback is stored before the launch so that it is in place when the
                        // result arrives.
                        fragment.permissionResultCallback = CameraPermissionCallback(
                            fragment,
                            constraintLayout,
                            0
                        )
                        val permissionsToRequest =
                            if (fragment.isCameraRequested()) {
                                getMediaPermissions() + Manifest.permission.CAMERA
                            } else {
                                getMediaPermissions()
                            }
                        permissionLauncher.launch(permissionsToRequest)
                    } else {
                        fragment.cameraUri = fragment.galleryFragmentViewModel.createCameraPhotoUri()
                        // Without a camera request, newer versions ask for no runtime permission
                        // and start the capture at once.
                        if (fragment.isCameraRequested()) {
                            fragment.permissionResultCallback = CameraPermissionHandler(
                                fragment,
                                constraintLayout,
                                0
                            )
                            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                        } else {
                            fragment.cameraUri?.let { uri ->
                                fragment.takePictureLauncher.takePicture(
                                    context = fragment
                                        .context,
                                    uri = uri
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                val editPersonAdapter = target as SelectEditPersonAdapter.EditPersonViewHolder
                val callback = editPersonAdapter.callback
                // If no callback is attached, the click is ignored.
                if (callback != null) {
                    // The OpenGallery constructor reference builds the event from the clicked
                    // item's data.
                    val eventCreatorFunction: (SelectEditPersonData) -> SelectEditAdapterEvent =
                        ::OpenGallery
                    val editPersonData = data as SelectEditPersonData
                    val eventFromUserClick = eventCreatorFunction.invoke(editPersonData)
                    callback.invoke(eventFromUserClick)
                }
            }
        }
    }
}
