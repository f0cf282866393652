/*
 * Picks storage or media read permissions by Android version and checks their state from a
 * Fragment.
 */
package permissions

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.fragment.app.Fragment

/**
 * API 34 and up also requests partial photo access, API 33 requests READ_MEDIA_IMAGES only, API
 * 30–32 requests READ_EXTERNAL_STORAGE, and API 29 or lower requests WRITE_EXTERNAL_STORAGE.
 */
fun getMediaPermissions(): Array<String> {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
            READ_MEDIA_IMAGES,
            READ_MEDIA_VISUAL_USER_SELECTED
        )
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU  -> arrayOf(READ_MEDIA_IMAGES)
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> arrayOf(READ_EXTERNAL_STORAGE)
        else -> arrayOf(WRITE_EXTERNAL_STORAGE)
    }
}

/**
 * A permission counts as permanently denied when it is denied and no rationale should be shown,
 * which is also its state before the first request. Returns true at the first match and false when
 * given no arguments.
 */
fun Fragment.isAnyPermissionPermanentlyDenied(vararg permission: String): Boolean {
    var permanentlyDenied = false
    for (p in permission) {
        if (
            requireContext().checkSelfPermission(
                p
            ) == PERMISSION_DENIED && !shouldShowRequestPermissionRationale(p)
        ) {
            permanentlyDenied = true
            break
        }
    }

    return permanentlyDenied
}

/**
 * Stops at the first permission that is not granted, and returns true when given no arguments.
 */
fun Fragment.areAllPermissionsGranted(vararg permission: String): Boolean {
    var allPermissionsGranted = true
    for (p in permission) {
        if (!(requireContext().checkSelfPermission(
                p
            ) == PERMISSION_GRANTED)
        ) {
            allPermissionsGranted = false
            break
        }
    }

    return allPermissionsGranted
}
