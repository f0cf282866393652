/*
 * Adapts a fragment result to the handler. It reads the parcelable result from the bundle under a
 * fixed key and forwards it. The request key is never read.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.extensions.getParcelableCompat
import callbacks.OneArgCallback
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.ImageAnalysisResultHandler

internal class ImageAnalysisFragmentResultListener(handler: ImageAnalysisResultHandler) : FragmentResultListener {
    /**
     * The handler is kept only as a OneArgCallback, so only invoke is reached.
     */
    val listener: OneArgCallback<AiTemplateImageAnalysisFragmentResult, Unit> = handler

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val result = bundle.getParcelableCompat(
            "FRAGMENT_RESULT_BUNDLE_KEY",
            AiTemplateImageAnalysisFragmentResult::class.java
        )
        // When the lookup yields null, the handler is not called and the result is dropped.
        if (result != null) {
            listener.invoke(result)
        }
    }
}
