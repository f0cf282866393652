/*
 * Handles a click in one of two ways, chosen by the integer kind and applied to an untyped target.
 * Kind 0 runs the notification-permission flow for an upload fragment: proceed, open app settings,
 * or ask the system. Every other kind hides a variant view's list container and shows its image.
 * The target is cast only when the click arrives, so a target that does not match its kind throws
 * ClassCastException then.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.analytics.AnalyticsTracker
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.facelib.ui.views.variant.FilterVariantView
import com.elvalia.cosplaylib.uimodule.extensions.ViewExtensions

class UploadClickListener2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val t = target as UploadFragment
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // whole flow and go straight to handleBack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AnalyticsTracker.trackEvent(null, "notifyMeClicked")
            if (ContextCompat.checkSelfPermission(
                    t.requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The permission is already held, so this path ends the same way as on pre-33
                // devices.
                t.handleBack()
            } else {
                if (t.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // The permission was denied before, so send the user to the app's settings page
                    val intent =
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts(
                                "package",
                                t.requireActivity().applicationContext.packageName,
                                null
                            )
                        )
                    t.settingsLauncher.launch(intent)
                } else {
                    // This event is logged only when the system permission dialog is about to be
                    // requested, not on the settings path.
                    AnalyticsTracker.trackEvent(null, "pushPermView")
                    t.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            t.handleBack()
        }
            }
            else -> {
                // Any kind other than 0 lands here, including values the caller never meant to
                // use.
                val t = target as FilterVariantView
    ViewExtensions.hide(t.binding.variantListContainer)
    ViewExtensions.show(t.binding.imgVariant)
            }
        }
    }
}
