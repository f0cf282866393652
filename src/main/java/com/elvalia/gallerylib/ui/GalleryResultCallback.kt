/*
 * Acts as a single-argument callback whose role is fixed by the mode given at construction. In
 * mode 0 the target is the gallery fragment and the callback reacts to a finished media permission
 * request. If any media permission is permanently denied, it records this in the view model's
 * permission state holder and shows a rationale dialog that offers the settings action. Otherwise
 * it passes the current permission state, read from the context, to the view model. Any other mode
 * treats the target as a Canvas and the argument as a Bitmap to draw.
 */
package com.elvalia.gallerylib.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cosplaylib.feature.talnerix.history.HistoryActionCallback
import com.elvalia.facelib.ui.edit.EditView
import com.elvalia.gallerylib.R
import permissions.getMediaPermissions
import permissions.isAnyPermissionPermanentlyDenied
import util.getGalleryPermissionState
import util.showRequestPermissionRationaleDialog

/**
 * Handles the gallery permission request result in mode 0 and draws a bitmap
 * onto a canvas in any other mode.
 */
class GalleryResultCallback(
    private val target: Any,
    private val view: View,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val fragment = target as GalleryFragment
                if (fragment.isAnyPermissionPermanentlyDenied(*getMediaPermissions())) {
                    val permissionStateHolder = fragment.galleryFragmentViewModel.permissionStateHolder
                    // Both the flag and the observable state are updated, so readers of either one
                    // see the permanent denial.
                    permissionStateHolder.isPermanentlyDenied = true
                    permissionStateHolder.permissionState.setState(GalleryPermissionState.PERMANENTLY_DENIED)
                    showRequestPermissionRationaleDialog(
                        context = fragment.context,
                        view = view as ConstraintLayout,
                        message = R.string.permission_neverask,
                        actionId = R.string.settings,
                        callback = HistoryActionCallback(fragment, 1)
                    )
                } else {
                    // A fragment without a context drops the result, and the view model is not
                    // told.
                    val context = fragment.context ?: return
                    fragment.galleryFragmentViewModel.onPermissionResult(context.getGalleryPermissionState())
                }
            }
            else -> {
                // These casts throw ClassCastException if the mode does not match the objects
                // passed to the constructor.
                val bitmap = arg as Bitmap
                val editView = view as EditView
                (target as Canvas).drawBitmap(bitmap, editView.fitMatrix, editView.fillPaint)
            }
        }
    }
}
