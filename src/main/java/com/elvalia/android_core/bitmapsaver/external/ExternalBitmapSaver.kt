/*
 * Writes a bitmap as a full-quality JPEG or PNG into a public folder named by a string resource,
 * and returns a File for the result or null. The suspend entry point rejects null or recycled
 * bitmaps, then does the write on the IO dispatcher inside runCatching, so any thrown exception
 * becomes null. Below Android 10 the image goes straight to a file under external storage. From
 * Android 10 on, a MediaStore row is inserted, the image is streamed into it, and its content URI
 * is turned back into a file path.
 */
package com.elvalia.android_core.bitmapsaver.external

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import le.R
import imagepath.ImagePathResolver

class ExternalBitmapSaver(context: Context) {

    /**
     * Only the application context is kept, so a saver held longer than a screen does not retain
     * that screen.
     */
    private val context = context.applicationContext

    suspend fun saveBitmap(
        bitmap: Bitmap?,
        fileExtension: FileExtension
    ): File? {
        // This check runs before switching to the IO dispatcher, so an unusable bitmap returns
        // null at once.
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }

        return withContext(Dispatchers.IO) {
            runCatching {
                writeBitmap(
                    externalBitmapSaver = this@ExternalBitmapSaver,
                    bitmap = bitmap,
                    fileExtension = fileExtension
                )
            }.getOrNull()
        }
    }

    private companion object {

        private fun writeBitmap(
            externalBitmapSaver: ExternalBitmapSaver,
            bitmap: Bitmap,
            fileExtension: FileExtension
        ): File? {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val externalStorage = Environment.getExternalStorageDirectory()
                val appDirectory = """${externalStorage.absolutePath}/${externalBitmapSaver.context.getString(R.string.external_save_folder_name)}/"""
                // The name is the current time in milliseconds plus the extension suffix, so two
                // saves in the same millisecond get the same name and the later one overwrites the
                // earlier.
                val file = File("$appDirectory${System.currentTimeMillis()}${fileExtension.suffix}")
                // The mkdirs result is ignored, so a directory that cannot be created shows up as
                // an exception from the stream, which runCatching turns into null.
                file.parentFile?.mkdirs()

                val fileOutputStream = FileOutputStream(file)

                try {
                    when (fileExtension) {
                        FileExtension.JPEG -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                        FileExtension.PNG -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    }

                    fileOutputStream.flush()
                } finally {
                    fileOutputStream.close()
                }

                return file
            } else {
                val values = ContentValues().apply {
                    // RELATIVE_PATH places the image under Pictures in the resource-named
                    // subfolder, without needing a direct filesystem path.
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}${fileExtension.suffix}")
                    put(MediaStore.MediaColumns.MIME_TYPE, fileExtension.mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/${externalBitmapSaver.context.getString(R.string.external_save_folder_name)}")
                }

                // A null URI, or a null stream below, skips the write and ends at the final return
                // null.
                val uri: Uri? = externalBitmapSaver.context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

                uri?.let {
                    val outputStream: OutputStream? = externalBitmapSaver.context.contentResolver.openOutputStream(uri)
                    outputStream?.let { stream ->
                        try {
                            stream.use {
                                when (fileExtension) {
                                    FileExtension.JPEG -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                                    FileExtension.PNG -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                }

                                stream.flush()
                            }
                        } catch (e: Exception) {
                            externalBitmapSaver.context.contentResolver.delete(uri, null, null)
                            throw e
                        }

                        // The image is already stored at this point, but if the URI cannot be
                        // resolved to a path the caller still receives null.
                        val filePathResolved = ImagePathResolver.getPath(externalBitmapSaver.context, it)
                        return if (filePathResolved != null) {
                            File(filePathResolved)
                        } else {
                            null
                        }
                    }
                }
            }

            return null
        }
    }
}
