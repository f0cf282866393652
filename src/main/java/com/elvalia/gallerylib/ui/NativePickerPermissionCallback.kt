/*
 * Handles the result of a media permission request made before the native app picker opens. It
 * checks every media permission directly against the context. When all are granted, it shows the
 * picker dialog on the parent fragment manager. As a separate check, it shows a rationale dialog
 * with the settings action when any media permission is permanently denied. The result argument
 * itself is never read.
 */
package com.elvalia.gallerylib.ui

import android.content.pm.PackageManager
import android.view.View
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import permissions.getMediaPermissions
import permissions.isAnyPermissionPermanentlyDenied
import util.showRequestPermissionRationaleDialog

class NativePickerPermissionCallback(
    private val fragment: GalleryFragment,
    private val view: View
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // requireContext throws if the fragment is no longer attached when the result arrives.
        val context = fragment.requireContext()

        val allGranted: Boolean =
            getMediaPermissions().all {

                context.checkSelfPermission(
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }

        //all granted
        if (allGranted) {

            val fm = fragment.parentFragmentManager
            val dialog = NativeAppPickerDialog()
            dialog.show(
                fm,
                "FRAGMENT_TAG_NATIVE_APP_PICKER"
            )

        }

        //if any permission permanently reject, notify user.
        if (fragment.isAnyPermissionPermanentlyDenied(
                *getMediaPermissions()
            )
        ) {
            showRequestPermissionRationaleDialog(
                context = fragment.context,
                view = view,
                message = R.string.permission_neverask,
                actionId = R.string.settings,
                callback = GalleryRefreshAction(
                    fragment
                )
            )
        }
    }
}
