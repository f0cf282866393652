/*
 * Copies a bundled asset into the app's cache directory and returns that file.
 */
package app.upload

import android.content.Context
import java.io.File
import java.io.FileOutputStream

/**
 * Class responsible for copying the "upload_completed.json" asset to the cache dir
 */
class UploadCompletedCopier(
    val context: Context
) {
    /**
     * Copies the content of our "upload_completed.json" asset to a file in our cacheDir
     */
    fun copyUploadCompletedToCache(): File {
        val file = File(context.cacheDir.toString() + "/upload_completed.json")

        // Reads the whole asset into memory, then writes it out; FileOutputStream truncates any
        // earlier copy, so each call overwrites it.
        context.assets.open("upload_completed.json").use { it.readBytes() }
            .let { bytes ->
                FileOutputStream(file).use { fos ->
                    fos.write(bytes)
                }
            }

        return file
    }
}
