/*
 * Resolves a media store Uri to the file path in its data column (null when the row has none).
 */
package re

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object ImagePathResolver {

    fun getFilePath(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
}
