/*
 * The gallery's camera helpers: capture into a prepared file URI, and the prompt shown when a
 * permission was refused for good, a message on the given view with an action (the settings page).
 */
package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.snackbar.Snackbar

/** Starts the camera app writing its photo to [uri]; without a context (the screen is gone) nothing starts. */
fun ActivityResultLauncher<Intent>.takePicture(context: Context?, uri: Uri) {
    if (context == null) return
    launch(
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    )
}

fun showRequestPermissionRationaleDialog(
    context: Context?,
    view: View,
    message: Int,
    actionId: Int,
    callback: () -> Any?
) {
    if (context == null) return
    Snackbar.make(view, context.getString(message), Snackbar.LENGTH_LONG)
        .setAction(actionId) { callback() }
        .show()
}
