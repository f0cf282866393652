/*
 * Holds one save job: the bitmap, its target directory and its format, defaulting to cache and
 * PNG.
 */
package com.elvalia.cosplaylib.share.saver

import android.graphics.Bitmap

data class BitmapSaveRequest(
    val bitmap: Bitmap? = null,
    val directory: Directory = Directory.CACHE,
    val imageFileExtension: ImageFileExtension = ImageFileExtension.PNG,
)
