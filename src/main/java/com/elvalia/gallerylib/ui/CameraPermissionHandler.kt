/*
 * Serves two unrelated roles, chosen by mode. In mode 0 it follows a CAMERA-only permission
 * request. If the permission is granted, it launches capture into the fragment's cameraUri. If the
 * permission is permanently denied, it shows a rationale dialog anchored on the view passed as
 * arg. In any other mode the fragment is a SettingsFragment, arg is a settings view binding and
 * the callback argument is a SettingsViewState, and the handler updates view visibility and the
 * version text from that state.
 */
package com.elvalia.gallerylib.ui

import android.Manifest
import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.gallerylib.R
import com.elvalia.homepagetemplatelib.R as HomePageTemplateR
import com.elvalia.homepagetemplatelib.settings.SettingsFragment
import com.elvalia.homepagetemplatelib.settings.SettingsViewState
import permissions.areAllPermissionsGranted
import permissions.isAnyPermissionPermanentlyDenied
import util.showRequestPermissionRationaleDialog
import util.takePicture
import viewbinding.SettingsBinding

/**
 * Handles the camera permission result in mode 0 and binds the settings view
 * state in any other mode.
 */
class CameraPermissionHandler(
    private val fragment: Fragment,
    private val arg: Any,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                val galleryFragment = fragment as GalleryFragment
                if (galleryFragment.areAllPermissionsGranted(Manifest.permission.CAMERA)) {
                    // If cameraUri was not prepared, nothing is launched.
                    galleryFragment.cameraUri?.let { uri ->
                        galleryFragment.takePictureLauncher.takePicture(
                            context = galleryFragment.context,
                            uri = uri
                        )
                    }
                }

                if (galleryFragment.isAnyPermissionPermanentlyDenied(Manifest.permission.CAMERA)) {
                    showRequestPermissionRationaleDialog(
                        context = galleryFragment.context,
                        view = arg as View,
                        message = R.string.permission_neverask,
                        actionId = R.string.settings,
                        callback = GalleryPermissionAction(galleryFragment)
                    )

                }

            }
            else -> {
                // isUserPro moves two groups in opposite directions. A pro user sees the
                // visibility group hidden and the decelerator image and pro header label shown. A
                // non-pro user sees the reverse.
                val settingsState = result as SettingsViewState
                val settingsFragment = fragment as SettingsFragment
                (arg as SettingsBinding).apply {
                    viewBindingVisibilityGroup.visibility =
                        if (settingsState.isUserPro) View.GONE else View.VISIBLE

                    // versionCode is formatted into the app_version string; for example, code 42
                    // fills the placeholder with "42".
                    viewBindingTextVersion.text = settingsFragment.getString(
                        HomePageTemplateR.string.app_version,
                        settingsState.versionCode.toString()
                    )

                    viewBindingImageDecelerator.visibility =
                        if (settingsState.isUserPro) View.VISIBLE else View.GONE

                    viewBindingImageProLabelHeader.visibility =
                        if (settingsState.isUserPro) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
