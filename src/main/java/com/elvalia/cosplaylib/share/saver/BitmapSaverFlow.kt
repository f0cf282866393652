/*
 * Saves a bitmap to the app cache or to shared external storage, and exposes the save as a
 * coroutine Flow of SaveResult values. createSaveFlow hands the request to BitmapSaveOnSubscribe,
 * which calls back into this class's saveToCacheDir or saveToExternalStorage and forwards LOADING,
 * then SUCCESS or ERROR, into the flow. The two save methods can also be called directly: they run
 * synchronously, return an absolute path, and either throw on I/O failure or return an empty
 * string. On Android Q and later, the MediaStore subfolder under Pictures is the name passed to
 * the constructor.
 */
package com.elvalia.cosplaylib.share.saver

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import imagepath.ImagePathResolver
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import resources.StringRes
import share.save.SaveResult

class BitmapSaverFlow(private val context: Context, private val name: String) {
    /**
     * File and resolver work all goes through the application context.
     */
    private val appContext = context.applicationContext

    fun createSaveFlow(bitmapSaveRequest: BitmapSaveRequest): Flow<SaveResult<BitmapSaveResult>> =
        callbackFlow {
            // A null file name is passed, so saves made through the flow always use the
            // millisecond timestamp as the name.
            val saveOnSubscribe = BitmapSaveOnSubscribe(bitmapSaveRequest, this@BitmapSaverFlow, null)
            // With no scheduler, Observable.create runs the whole save inside this subscribe call
            // on the producer coroutine's thread. Each result is then offered to the channel with
            // trySend.
            val saveResultDisposable = Observable.create(saveOnSubscribe)
                .doOnComplete { close() }
                .subscribe {
                    trySend(it)
                }

            // The channel is closed when the observable completes, so the flow ends after the
            // final result. Closing or cancelling disposes the subscription.
            awaitClose {
                saveResultDisposable.dispose()
            }
        }

    fun saveToCacheDir(
        bitmap: Bitmap,
        imageFileExtension: ImageFileExtension,
        fileName: String?,
    ): String {
        // Null or empty names become the current millisecond count.
        val fileNameNotNull = if (fileName.isNullOrEmpty()) {
            System.currentTimeMillis().toString()
        } else {
            fileName
        }

        // The parts are joined with no separator, so any slash between the cache directory, the
        // folder and the file name must come from the app_folder string.
        val path =
            "${appContext.cacheDir}${appContext.getString(StringRes.app_folder)}${fileNameNotNull}${imageFileExtension.extensionName}"
        val file = File(path)
        file.parentFile?.mkdirs()

        val outputStream = FileOutputStream(file)
        outputStream.use {
            if (imageFileExtension == ImageFileExtension.JPG) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            outputStream.flush()
        }

        return file.absolutePath
    }

    fun saveToExternalStorage(
        bitmap: Bitmap,
        imageFileExtension: ImageFileExtension,
        fileName: String?,
    ): String {
        val fileNameNotNull = if (fileName.isNullOrEmpty()) {
            System.currentTimeMillis().toString()
        } else {
            fileName
        }

        // Below Android Q the file is written straight under the external storage root using the
        // app_folder string; from Q onward it goes through MediaStore instead.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val path = buildString {
                append(Environment.getExternalStorageDirectory().absolutePath)
                append(appContext.getString(StringRes.app_folder))
                append(fileNameNotNull)
                append(imageFileExtension.extensionName)
            }

            val file = File(path)
            file.parentFile?.mkdirs()

            val outputStream = FileOutputStream(file)

            outputStream.use {
                if (imageFileExtension == ImageFileExtension.JPG) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                }

                outputStream.flush()
            }

            file.absolutePath
        } else {
            val contentValues = ContentValues()
            contentValues.put(
                MediaStore.Images.Media.DISPLAY_NAME,
                fileNameNotNull + imageFileExtension.extensionName
            )
            contentValues.put(
                MediaStore.Images.Media.MIME_TYPE,
                if (imageFileExtension == ImageFileExtension.JPG) "image/jpeg" else "image/png"
            )
            // The image goes into Pictures/ followed by the constructor name; for example, a name
            // of "x" puts it in "Pictures/x".
            contentValues.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + name
            )

            // If MediaStore refuses the insert or gives no stream, the method returns an empty
            // string rather than throwing.
            val uri =
                appContext.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                    ?: return ""

            val outputStream = appContext.contentResolver.openOutputStream(uri) ?: return ""

            outputStream.use {
                if (imageFileExtension == ImageFileExtension.JPG) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                }

                outputStream.flush()
            }

            // Maps the content URI back to a file path. When that fails, the image is still saved
            // but the result is empty, which BitmapSaveOnSubscribe reports as ERROR.
            ImagePathResolver.getPath(appContext, uri)?.let { File(it).absolutePath } ?: ""
        }
    }
}
