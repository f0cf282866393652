/*
 * Turns a picked image's Uri into a file path the editors can open: a file Uri gives its path, a
 * media store entry its data column; any other content is copied into the app's cache first.
 */
package imagepath

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object ImagePathResolver {

    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") {
            return uri.path?.takeIf { File(it).exists() }
        }
        val dataPath = runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }.getOrNull()
        if (dataPath != null && File(dataPath).exists()) return dataPath
        return runCatching {
            val copy = File(context.cacheDir, "picked_${uri.toString().hashCode().toUInt()}.jpg")
            context.contentResolver.openInputStream(uri)?.use { input ->
                copy.outputStream().use { output -> input.copyTo(output) }
                copy.absolutePath
            }
        }.getOrNull()
    }
}
