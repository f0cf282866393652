/*
 * Builds an image analysis view model from the captured request. The invoke argument is ignored,
 * and each call returns a new instance.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import callbacks.OneArgCallback
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest

internal class ImageAnalysisViewModelFactory(val request: AiTemplateLibImageAnalysisFragmentRequest) : OneArgCallback<Any, AiTemplateLibImageAnalysisViewModel> {
    override fun invoke(init: Any): AiTemplateLibImageAnalysisViewModel {
        return AiTemplateLibImageAnalysisViewModel(request)
    }
}
