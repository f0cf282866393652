/*
 * Acts as a lazy factory keyed by an integer. Key 0 treats the owner as a PaywallFragment and
 * calls openPlayStoreAccount on its context. Any other key treats the owner as
 * HairColorLibFragmentViewModel and builds a SegmentationManager whose holder gets a MediaPipe
 * ImageSegmenter. The owner's type must match the key, because the casts are unchecked and throw
 * ClassCastException otherwise. The segmenter comes from a private Context extension that swallows
 * runtime failures, so callers get a holder either way.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.content.Context
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter
import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount
import com.elvalia.haircolorlib.segmentation.SegmentationManager
import com.elvalia.haircolorlib.ui.HairColorLibFragmentViewModel
import segmenter.SegmenterHolder

class PaywallFragmentOrSegmenterFactory(private val owner: Any, private val key: Int) :
    () -> Any {
    override fun invoke(): Any {
        val result = when (key) {
            0 -> {
                (owner as PaywallFragment).requireContext().openPlayStoreAccount()
                // Key 0 yields Unit, so callers get no usable object back from this branch.
                Unit
            }
            else -> {
                val appContext = (owner as HairColorLibFragmentViewModel).appContext
                SegmentationManager().apply {
                    // The segmenter is built from the application context rather than the narrower
                    // context the view model exposes.
                    segmenterHolder = appContext.applicationContext
                        .createSegmenterHolder("selfie_multiclass_256_256.tflite")
                }
            }
        }
        return result
    }
}

/**
 * Creates the image segmenter for the given model asset; the holder stays empty when loading fails.
 */
private fun Context.createSegmenterHolder(modelAssetName: String): SegmenterHolder {
    val holder = SegmenterHolder()
    val baseOptionsBuilder: com.google.mediapipe.tasks.core.BaseOptions.Builder =
        BaseOptions.builder()
    baseOptionsBuilder.setDelegate(Delegate.CPU)
    baseOptionsBuilder.setModelAssetPath(modelAssetName)
    try {
        val baseOptions: com.google.mediapipe.tasks.core.BaseOptions =
            baseOptionsBuilder.build()
        val optionsBuilder: ImageSegmenter.ImageSegmenterOptions.Builder =
            ImageSegmenter.ImageSegmenterOptions.builder()
        optionsBuilder.setRunningMode(RunningMode.IMAGE)
        optionsBuilder.setBaseOptions(baseOptions)
        // Only per-class confidence masks are produced; the single category mask is turned off.
        optionsBuilder.setOutputCategoryMask(false)
        optionsBuilder.setOutputConfidenceMasks(true)
        val options = optionsBuilder.build()
        holder.segmenter = ImageSegmenter.createFromOptions(this, options)
    } catch (e2: RuntimeException) {
        // Failure is ignored; the holder is returned without a segmenter
    }
    return holder
}
