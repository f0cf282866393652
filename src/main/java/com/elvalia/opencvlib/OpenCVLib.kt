/*
 * Binds two native image routines, one for hair recoloring and one for checking a hair mask, and
 * loads the native library once from the companion's static initializer before either can run; an
 * Exception or Error thrown while loading is passed to ErrorReporter.
 */
package com.elvalia.opencvlib

import android.graphics.Bitmap
import android.util.Log
import app.logging.ErrorReporter

open class OpenCVLib {

    companion object {

        @JvmStatic
        external fun applyColor4Hair(bitmap: Bitmap, maskBitmap: Bitmap, outputBitmap: Bitmap, r: Int, g: Int, b: Int)

        @JvmStatic
        external fun checkHairMaskBitmapFillRatio(maskBitmap: Bitmap, maskFillRatio: Float): Boolean

        init {
            try {
                System.loadLibrary("lsFilter")
            } catch (e: Throwable) {

                // This only writes a log warning; when no listener is set, the report below is
                // skipped.
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }

                ErrorReporter.listener?.apply {
                    reportError(e)
                }
            }
        }
    }
}
