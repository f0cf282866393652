/*
 * Judges whether a URI is an image from its path text alone.
 */
package gallery.imageutil

import android.net.Uri
import com.elvalia.gallerylib.data.common.extensions.FileExtension
import java.util.Locale

fun Uri.isImageUri(): Boolean {
    // Matches JPG, JPEG or PNG endings ignoring case, or any path that contains "image" with case
    // respected. A null path gives false.
    return path?.lowercase(Locale.ROOT)?.endsWith(FileExtension.JPG.extensionName) == true
            || path?.lowercase(Locale.ROOT)?.endsWith(FileExtension.JPEG.extensionName) == true
            || path?.lowercase(Locale.ROOT)?.endsWith(FileExtension.PNG.extensionName) == true
            || path?.contains("image") == true
}
