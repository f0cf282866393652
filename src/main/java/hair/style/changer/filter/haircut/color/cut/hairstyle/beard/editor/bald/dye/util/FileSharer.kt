/*
 * Shares a file as an image through an ACTION_SEND intent. FileProvider turns the file into a
 * content URI, and the intent grants read permission on it. The intent goes straight to one app
 * when a package name is given, and through the system chooser otherwise.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

class FileSharer(private val context: Context) {

  fun shareFile(file: File, shareTextRes: Int?, packageName: String? = null) {

    val uri = FileProvider.getUriForFile(
      context,
      "hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.provider",
      file
    )

    val sendIntent: Intent = Intent().apply {
      action = Intent.ACTION_SEND
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
      type = "image/*"

      if (packageName != null) {
        setPackage(packageName)
      }

      putExtra(Intent.EXTRA_STREAM, uri)
      // A null shareTextRes throws here before any activity starts, so callers must pass a string
      // resource id.
      putExtra(Intent.EXTRA_TEXT, context.getText(shareTextRes!!))
    }

    if (packageName != null) {
      context.startActivity(sendIntent)
    } else {
      val shareIntent = Intent.createChooser(sendIntent, null).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      }

      context.startActivity(shareIntent)
    }
  }
}
