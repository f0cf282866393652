/*
 * Handles the result of the combined permission request that the click listener launches on API 29
 * and below. In any other mode it draws a bitmap onto a canvas. In mode 0 it checks the media
 * permissions, plus CAMERA when the fragment reports a camera request. Only when every one of them
 * is granted does it start capture into the fragment's prepared cameraUri. As a separate check, it
 * shows a rationale dialog with the settings action when any of those permissions is permanently
 * denied. The callback argument is not read in mode 0.
 */
package com.elvalia.gallerylib.ui

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.elvalia.facelib.ui.edit.EditView
import com.elvalia.gallerylib.R
import permissions.areAllPermissionsGranted
import permissions.getMediaPermissions
import permissions.isAnyPermissionPermanentlyDenied
import util.showRequestPermissionRationaleDialog
import util.takePicture

/**
 * Handles the storage (and, if requested, camera) permission result in mode 0
 * and draws a bitmap onto a canvas in any other mode.
 */
class CameraPermissionCallback(
    private val target: Any,
    private val view: View,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val fragment = target as GalleryFragment
                // The same flag chose the requested permission set in the click listener, so the
                // checks here cover exactly what was asked for.
                val isCameraRequested = fragment.isCameraRequested()
                val takePictureLauncher = fragment.takePictureLauncher
                if (isCameraRequested) {
                    //If all permissions are granted, take the camera photo.
                    if (fragment.areAllPermissionsGranted(*(getMediaPermissions() + Manifest.permission.CAMERA))) {
                        // cameraUri is filled in before the request is launched; if it is null,
                        // nothing is captured and nothing is shown.
                        fragment.cameraUri?.let { uri ->
                            takePictureLauncher.takePicture(
                                context = fragment.context,
                                uri = uri
                            )
                        }
                    }
                    //if any permission permanently reject, notify user.
                    if (fragment.isAnyPermissionPermanentlyDenied(
                            *(getMediaPermissions() + Manifest.permission.CAMERA)
                        )
                    ) {
                        // The camera path passes a GallerySyncAction as the dialog action, unlike
                        // the GalleryCleanupAction used when only media permissions were
                        // requested.
                        showRequestPermissionRationaleDialog(
                            context = fragment.context,
                            view = view,
                            message = R.string.permission_neverask,
                            actionId = R.string.settings,
                            callback = GallerySyncAction(
                                fragment
                            )
                        )

                    }

                } else {
                    //If all permissions are granted, take the camera photo.
                    if (fragment.areAllPermissionsGranted(*getMediaPermissions())) {
                        // Without a camera request only the media permissions are checked, but the
                        // photo is still taken into cameraUri once they are granted.
                        fragment.cameraUri?.let { uri ->
                            takePictureLauncher.takePicture(
                                context = fragment.context,
                                uri = uri
                            )
                        }
                    }
                    //if any permission permanently reject, notify user.
                    if (fragment.isAnyPermissionPermanentlyDenied(*getMediaPermissions())) {
                        showRequestPermissionRationaleDialog(
                            context = fragment.context,
                            view = view,
                            message = R.string.permission_neverask,
                            actionId = R.string.settings,
                            callback = GalleryCleanupAction(
                                fragment
                            )
                        )
                    }
                }
            }
            else -> {
                // The drawing mode scales the bitmap with the edit view's fitMatrix and paints it
                // with its fillPaint.
                val bitmap = arg as Bitmap
                val editView = view as EditView
                (target as Canvas).drawBitmap(bitmap, editView.fitMatrix, editView.fillPaint)
            }
        }
    }
}
