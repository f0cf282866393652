/*
 * Builds a hair mask for a source photo using the image segmenter held by segmenterHolder, which
 * must be assigned before initialize runs or the lateinit access throws. initialize runs on the
 * Default dispatcher. It makes sure the input is ARGB_8888, segments it, and turns the hair
 * confidence mask into an ALPHA_8 bitmap. The mask is kept only if OpenCVLib accepts its fill
 * ratio, and on acceptance a blank ARGB_8888 outputBitmap sized like the source is also allocated.
 */
package com.elvalia.haircolorlib.segmentation

import android.content.Context
import android.graphics.Bitmap
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter
import android.graphics.Color
import android.util.Log
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.framework.image.ByteBufferExtractor
import com.elvalia.opencvlib.OpenCVLib
import app.logging.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import segmenter.SegmenterHolder

internal class SegmentationManager() {

    private var context: Context? = null

    /** The editor's manager, which builds its own segmenter from the app's context. */
    constructor(context: Context) : this() {
        this.context = context.applicationContext
    }

    /**
     * Stays null until a mask passes the fill check, after which it holds a blank bitmap with the
     * source's width and height.
     */
    var outputBitmap: Bitmap? = null
    lateinit var segmenterHolder: SegmenterHolder

    var hairMask: Bitmap? = null

    /** The accepted hair mask, as the view model checks it. */
    val bitmap: Bitmap? get() = hairMask

    /**
     * Builds the hair segmenter from the selfie model (confidence masks only, on the CPU) once; a
     * segmenter that can't be built leaves the holder empty and no mask is made.
     */
    fun initializeSegmenter() {
        if (::segmenterHolder.isInitialized) return
        val holder = SegmenterHolder()
        try {
            val baseOptions = BaseOptions.builder()
                .setDelegate(Delegate.CPU)
                .setModelAssetPath("selfie_multiclass_256_256.tflite")
                .build()
            val options = ImageSegmenter.ImageSegmenterOptions.builder()
                .setRunningMode(RunningMode.IMAGE)
                .setBaseOptions(baseOptions)
                .setOutputCategoryMask(false)
                .setOutputConfidenceMasks(true)
                .build()
            holder.segmenter = ImageSegmenter.createFromOptions(context, options)
        } catch (e: RuntimeException) {
            // no segmenter: the photo gets no hair mask
        }
        segmenterHolder = holder
    }

    /** Makes the hair mask of the photo, building the segmenter first when it isn't yet. */
    suspend fun segment(srcBitmap: Bitmap?) {
        initializeSegmenter()
        initialize(srcBitmap)
    }

    suspend fun initialize(srcBitmap: Bitmap?) = withContext(Dispatchers.Default) {
        if (srcBitmap == null) return@withContext
        val holder = segmenterHolder
        var bitmap: Bitmap? = srcBitmap
        var maskBitmap: Bitmap? = null

        // The segmenter works on ARGB_8888 input; other configs are copied and reported
        if (!srcBitmap.isRecycled && srcBitmap.config != Bitmap.Config.ARGB_8888) {
            // A failed copy is reported and leaves bitmap null instead of propagating the
            // exception.
            try {
                bitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
                // The conversion itself is reported as an error so the host learns about
                // non-ARGB_8888 input, and a Log.e line marks the case where no listener is
                // registered.
                val e = IllegalStateException("Bitmap is reconfigured with ARGB_888 config.")
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporter.listener?.onError(e)
            } catch (e: Exception) {
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporter.listener?.onError(e)
                bitmap = null
                return@withContext
            }
        }

        val image = BitmapImageBuilder(bitmap).build()
        if (image != null) {
            val result = holder.imageSegmenter?.segment(image)
            if (result != null) {
                val masks = result.confidenceMasks().orElse(null)
                // Index 1 holds the hair confidence mask
                val confidenceMask = masks?.getOrNull(1)
                if (confidenceMask != null) {
                    val width = confidenceMask.width
                    val height = confidenceMask.height
                    // Each float is a hair confidence in 0..1, and scaling by 255 gives an alpha
                    // value; for example, 0.5 becomes 127 after truncation.
                    val buffer = ByteBufferExtractor.extract(confidenceMask).asFloatBuffer()
                    val pixels = IntArray(width * height)
                    for (x in 0 until width) {
                        for (y in 0 until height) {
                            pixels[x * height + y] = Color.argb((buffer.get() * 255.0f).toInt(), 0, 0, 0)
                        }
                    }
                    val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
                    mask.setPixels(pixels, 0, width, 0, 0, width, height)
                    maskBitmap = mask
                }
            }
        }

        if (maskBitmap == null) return@withContext
        // A mask that fails OpenCVLib's fill-ratio check with threshold 0.0005f is dropped,
        // leaving hairMask and outputBitmap unchanged.
        val success = OpenCVLib.checkHairMaskBitmapFillRatio(maskBitmap, 0.0005f)

        if (success) {
            hairMask = maskBitmap

            outputBitmap = Bitmap.createBitmap(
                srcBitmap.width,
                srcBitmap.height,
                Bitmap.Config.ARGB_8888
            )
        }
    }
}
