/*
 * Writes a bitmap to an image file in either the app cache or shared external storage, and returns
 * the absolute path of the result. Both methods first choose a file name, then compress the bitmap
 * at quality 100, as JPEG for JPG and as PNG for any other extension. External saves write a plain
 * file below Android Q and go through MediaStore from Q onward. Calls run synchronously on the
 * caller's thread, and I/O exceptions are not caught here.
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
import share.save.SaveResult
import java.io.File
import java.io.FileOutputStream
import resources.StringRes

class BitmapSaver(context: Context) {

    /**
     * Only the application context is kept, so the saver does not hold on to an activity that is
     * passed in.
     */
    private val context = context.applicationContext

    fun saveToCacheDir(
        bitmap: Bitmap,
        imageFileExtension: ImageFileExtension,
        fileName: String?,
    ): String {
        // Null and empty names both fall back to the millisecond clock. Two cache saves in the
        // same millisecond therefore get the same name, and the second overwrites the first.
        val fileNameNotNull = if (fileName.isNullOrEmpty()) {
            System.currentTimeMillis().toString()
        } else {
            fileName
        }

        // The parts are joined with no separator, so any slash between the cache directory, the
        // folder and the name must come from the app_folder string. For example, the name "photo"
        // with JPG gives cacheDir + folder + "photo" + the JPG extensionName.
        val path =
            "${context.cacheDir}${context.getString(StringRes.app_folder)}${fileNameNotNull}${imageFileExtension.extensionName}"
        val file = File(path)
        // Creates any missing folders and ignores the result; if they cannot be created, opening
        // the stream on the next line throws.
        file.parentFile?.mkdirs()

        FileOutputStream(file).use { outputStream ->
        // 100 is the highest JPEG quality; PNG is lossless and ignores the value.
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

        // Below Android Q the image is written straight to a path under the external storage root,
        // built the same way as the cache path.
        val absolutePath = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val path = buildString {
                append(Environment.getExternalStorageDirectory().absolutePath)
                append(context.getString(StringRes.app_folder))
                append(fileNameNotNull)
                append(imageFileExtension.extensionName)
            }

            val file = File(path)
            file.parentFile?.mkdirs()

            FileOutputStream(file).use { outputStream ->

            if (imageFileExtension == ImageFileExtension.JPG) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            outputStream.flush()
            }

            file.absolutePath
        } else {
            // From Q the image is registered with MediaStore under Pictures/ followed by the
            // cosplaylib_app_identifier string, and the resolver supplies the output stream.
            val contentValues = ContentValues()
            contentValues.put(
                MediaStore.Images.Media.DISPLAY_NAME,
                fileNameNotNull + imageFileExtension.extensionName
            )
            contentValues.put(
                MediaStore.Images.Media.MIME_TYPE,
                if (imageFileExtension == ImageFileExtension.JPG) "image/jpeg" else "image/png"
            )
            contentValues.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + context.getString(StringRes.cosplaylib_app_identifier)
            )

            // A null insert or a null stream returns an empty string instead of throwing, so an
            // empty result marks failure.
            val uri =
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                    ?: return ""

            (context.contentResolver.openOutputStream(uri) ?: return "").use { outputStream ->

            if (imageFileExtension == ImageFileExtension.JPG) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            outputStream.flush()
            }

            // Maps the content URI back to a file path; if that fails, the image is still saved
            // but an empty path is returned.
            ImagePathResolver.getPath(context, uri)?.let { File(it).absolutePath } ?: ""
        }

        return absolutePath
    }

    /**
     * The save as an Rx stream: LOADING, then SUCCESS with the written file's path, or ERROR. The
     * work is BitmapSaverFlow's, with the MediaStore folder named after the app.
     */
    fun saveBitmap(request: BitmapSaveRequest): Observable<SaveResult<BitmapSaveResult>> =
        Observable.create(
            BitmapSaveOnSubscribe(request, BitmapSaverFlow(context, context.getString(StringRes.cosplaylib_app_identifier)), null)
        )
}
