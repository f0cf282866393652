/*
 * Small actions of the gallery screen: a short message on a view, and the app's system settings
 * page, where a denied photo permission can still be granted.
 */
package com.elvalia.gallerylib.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.google.android.material.snackbar.Snackbar

internal fun View.show(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}

internal fun Fragment.openAppSettings(view: View) {
    runCatching {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
        )
    }.onFailure { view.show(it.localizedMessage.orEmpty()) }
}

/** With part of the photos granted, the settings page lets the user grant the rest. */
internal fun Fragment.openAppSettingsIfGranted() {
    val view = view ?: return
    if (galleryutils.getPermissionState(requireContext()) == StoragePermissionState.PARTIALLY_GRANTED) {
        openAppSettings(view)
    }
}
