/*
 * Delegates to the runtime permission preferences without any other work.
 */
package com.elvalia.facelib.ui

/**
 * Cloud izni verildi bilgisini saklar.
 */
internal suspend fun FaceLibFragmentViewModel.setCloudPermissionGrantedBody() {
    runtimePermissionPreferences.setCloudPermissionGranted()
}
