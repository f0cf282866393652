/*
 * The gallery screen's dealings with the system: the permission request, the camera and system
 * picker results, the photo permission state, the camera's output file, the media scanner, and
 * which app served a system pick.
 */
package galleryutils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import permissions.getMediaPermissions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun registerPermissionLauncher(
    fragment: Fragment,
    callback: (Map<String, Boolean>) -> Unit
): ActivityResultLauncher<Array<String>> =
    fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { callback(it) }

/** Hands on the uri the camera returned, only when the capture succeeded. */
class CameraResultHandler(private val callback: (Uri?) -> Unit) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) callback(result.data?.data)
    }
}

/** Hands on the picked uri, or null when the picker was left without a pick. */
class NativeGalleryResultHandler(private val callback: (Uri?) -> Unit) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        callback(if (result.resultCode == Activity.RESULT_OK) result.data?.data else null)
    }
}

/**
 * Full access when the version's media permission is granted; on API 34 and up a grant of only
 * the user-selected photos is partial access.
 */
fun getPermissionState(context: Context): StoragePermissionState {
    fun granted(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    return when {
        granted(getMediaPermissions().first()) -> StoragePermissionState.FULL_ACCESS
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            granted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) -> StoragePermissionState.PARTIALLY_GRANTED
        else -> StoragePermissionState.DENIED
    }
}

/** A new, empty JPEG file in the app's Pictures folder, named by the time it was taken. */
fun generateFile(context: Context): File =
    File.createTempFile(
        "JPEG_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}_",
        ".jpg",
        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    )

@Suppress("DEPRECATION")
fun notifyMediaScanner(context: Context, uri: Uri) {
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
}

fun getHostApp(context: Context, uri: Uri): GallerySelectionApp =
    if (uri.authority?.startsWith(GOOGLE_PHOTOS_PACKAGE) == true) GallerySelectionApp.GooglePhotosApp
    else GallerySelectionApp.NativeApp

private const val GOOGLE_PHOTOS_PACKAGE = "com.google.android.apps.photos"
