/*
 * Describes one save to the cache directory: the bitmap, its format, a string resource id for the
 * subdirectory, a file name and a JPEG quality. The default file name is the creation time in
 * milliseconds, fixed once per request.
 */
package com.elvalia.android_core.bitmapsaver.internal

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.android_core.bitmapsaver.common.FileExtension

data class InternalBitmapSaveRequest(
    val bitmap: Bitmap?,
    @Suppress("MemberVisibilityCanBePrivate")
    val fileExtension: FileExtension = FileExtension.JPEG,
    @Suppress("MemberVisibilityCanBePrivate")
    val directory: Int,
    @Suppress("MemberVisibilityCanBePrivate")
    val fileName: String = System.currentTimeMillis().toString(),
    val quality: Int = 100
) {

    fun resolveFilePath(context: Context): String {
        // The parts are joined with no separator added, so the directory string must start and end
        // with a slash to give cacheDir/dir/name plus the suffix.
        return "${context.cacheDir}${context.getString(directory)}$fileName${fileExtension.suffix}"
    }
}
