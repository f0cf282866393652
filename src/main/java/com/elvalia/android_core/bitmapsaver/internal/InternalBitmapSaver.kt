/*
 * Saves a request's bitmap under the app cache directory at the path the request resolves,
 * returning that path or null. The suspend entry point rejects a null or recycled bitmap and any
 * path that already exists. It then writes on the IO dispatcher inside runCatching, so an
 * exception becomes null.
 */
package com.elvalia.android_core.bitmapsaver.internal

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InternalBitmapSaver(context: Context) {

    private val context = context.applicationContext

    suspend fun saveBitmap(
        internalBitmapSaveRequest: InternalBitmapSaveRequest
    ): String? {
        if (internalBitmapSaveRequest.bitmap == null || internalBitmapSaveRequest.bitmap.isRecycled) {
            return null
        }

        val filePath = internalBitmapSaveRequest.resolveFilePath(context)
        // An existing file gives null, the same result as a failure, so reusing a request with a
        // fixed file name always returns null on later calls.
        if (File(filePath).exists()) {
            return null
        }

        return withContext(Dispatchers.IO) {
            runCatching {
                writeBitmapFile(
                    internalBitmapSaver = this@InternalBitmapSaver,
                    internalBitmapSaveRequest = internalBitmapSaveRequest
                )
            }.getOrNull()
        }
    }

    private companion object {

        private fun writeBitmapFile(
            internalBitmapSaver: InternalBitmapSaver,
            internalBitmapSaveRequest: InternalBitmapSaveRequest
        ): String {
            // The path is resolved again, and it matches the one checked earlier because every
            // part of it is fixed when the request is built.
            val filePath = internalBitmapSaveRequest.resolveFilePath(internalBitmapSaver.context)

            val file = File(filePath)
            file.parentFile?.mkdirs()

            file.outputStream().use { fileOutputStream ->

            when (internalBitmapSaveRequest.fileExtension) {
                // The non-null assertion holds because saveBitmap already rejected a null bitmap
                // and the property is read-only.
                FileExtension.JPEG -> internalBitmapSaveRequest.bitmap!!.compress(
                    Bitmap.CompressFormat.JPEG,
                    internalBitmapSaveRequest.quality,
                    fileOutputStream
                )
                // PNG is always written at 100, so the request's quality only affects JPEG output.
                FileExtension.PNG -> internalBitmapSaveRequest.bitmap!!.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    fileOutputStream
                )
            }

            fileOutputStream.flush()
            fileOutputStream.close()
            }

            return filePath
        }
    }
}
