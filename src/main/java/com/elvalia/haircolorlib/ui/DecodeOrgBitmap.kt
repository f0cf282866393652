/*
 * Decodes the request's original image for editing. It reads the EXIF orientation, measures the
 * file without loading pixels, and picks a power-of-two sample size. It then decodes at that size
 * (asking for sRGB on API 26 and up), forces ARGB_8888 and rotates by the orientation. Returns
 * null if the subsampled decode fails.
 */
package com.elvalia.haircolorlib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.os.Build
import android.util.Size
import bitmaputil.optimizeOrientation
import exif.ExifReader
import java.io.IOException
import kotlin.math.max

private fun decodeOrgBitmap(request: HairColorLibFragmentRequest): Bitmap? {
    fun Int?.orZero(): Int {
        return this ?: 0
    }

    val path = request.orgImagePath

    val config = Bitmap.Config.ARGB_8888

    fun getOrientation(path: String): Int? {
        return try {
            ExifReader(path).readOrientation(0)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
    // An IOException while reading EXIF yields null, which becomes orientation 0 here.
    val orientation = getOrientation(path).orZero()

    fun getBitmapBoundingBox(resId: String): Size {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeFile(resId, options)
        return Size(options.outWidth, options.outHeight)
    }

    val bitmapBoundingBox = getBitmapBoundingBox(path)
    val targetBoundingBox = 2000
    var sampleSize = 1
    var width: Int = bitmapBoundingBox.width
    var height: Int = bitmapBoundingBox.height
    // halve the dimensions until the larger side fits the target
    while (max(width, height) / 2 > targetBoundingBox) {
        width /= 2
        height /= 2
        sampleSize *= 2
    }

    val decodeOptions = BitmapFactory.Options().apply {
        inSampleSize = sampleSize
    }

    // get low density bitmap with target width & height limitation
    val lowRes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        decodeOptions.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
        BitmapFactory.decodeFile(path, decodeOptions)
    } else {
        val lowRes = BitmapFactory.decodeFile(path, decodeOptions)
        lowRes
    }

    val almostLowRes = lowRes?.run {
        // Compared by identity; any other config is copied into a new mutable ARGB_8888 bitmap.
        if (config === this.config) {
            this
        } else {
            this.copy(config, true)
        }
    }

    if (almostLowRes == null) {
        return null
    }

    return optimizeOrientation(almostLowRes, orientation)
}
