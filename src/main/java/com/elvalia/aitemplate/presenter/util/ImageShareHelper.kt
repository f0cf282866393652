/*
 * Shares an image file through an ACTION_SEND intent. It turns the file into a FileProvider
 * content Uri, attaches optional text and grants read access. It then sends the intent either
 * straight to a given app or through the system chooser.
 */
package com.elvalia.aitemplate.presenter.util

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import java.io.File

class ImageShareHelper(val context: Context) {

    /**
     * Share imageFile via Sharesheet
     *
     * @param imageFile File to share
     * @param extraText Extra text to be attached (optional)
     * @param targetPackage Target package
     */
    fun shareImage(imageFile: File, @StringRes extraText: Int?, targetPackage: String?) {
        // The authority is the app's package name plus ".provider". It must match a declared
        // FileProvider whose paths cover imageFile, or getUriForFile throws.
        val contentUri = FileProvider.getUriForFile(
            context, context.packageName + ".provider",
            imageFile
        )
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // Temporary permission for receiving app to read this file
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
            type = "image/*"
            // With a package set, only that app can handle the intent.
            targetPackage?.let { setPackage(it) }
            putExtra(Intent.EXTRA_STREAM, contentUri)
            extraText?.let {
                // The string resource id is resolved to its text here, before the intent is sent.
                putExtra(Intent.EXTRA_TEXT, context.getText(it))
            }
        }
        // A null targetPackage shows the chooser. Otherwise the intent is started directly, and
        // starting it fails if no activity in that package can handle it.
        if (targetPackage != null) {
            context.startActivity(shareIntent)
        } else {
            val chooser = Intent.createChooser(shareIntent, null)
            // Assigning flags replaces whatever the chooser had. NEW_TASK lets it start from a
            // Context that is not an Activity.
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(chooser)
        }
    }
}
