/*
 * Turns a Uri that passes the scheme and path checks into a File, and returns null for any other
 * Uri.
 */
package image.uri

import android.content.ContentResolver
import android.net.Uri
import coil.request.k_2
import coil.util.f_2
import java.io.File
import kotlin.collections.c0_2
import kotlin.text.a0_2

/**
 * Handles [Uri]s with a path that points to an on-disk file.
 */
class FileUriMapper : UriMapper<Uri> {

    override fun map(data: Uri, options: k_2): File? {
        if (!f_2.e(data) &&
            (data.scheme == null || data.scheme == "file") &&
            a0_2.L(data.path ?: "", '/') &&
            c0_2.C(data.pathSegments) != null
        ) {
            return when {
                // With the file scheme only the path is kept, while a scheme-less Uri uses its
                // whole string as the path, such as /sdcard/a.png.
                data.scheme == ContentResolver.SCHEME_FILE -> data.path?.let { File(it) }
                else -> File(data.toString())
            }
        }

        return null
    }
}
