/*
 * Turns a successful color analysis into the view model's Success state, paired with the first
 * label.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import callbacks.OneArgCallback
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplate.presenter.imageanalysis.data.ColorAnalysisContextData

internal class ColorAnalysisStateUpdater(
    val viewModel: AiTemplateLibImageAnalysisViewModel,
    val labels: List<String>,
) : OneArgCallback<Any, Any> {
    /**
     * Payload must be an ImageAnalysisDomainWrapper.Success carrying ColorAnalysisContextData, or
     * a ClassCastException is thrown. An empty labels list throws IndexOutOfBoundsException.
     * Setting fragmentState.value replaces any earlier state.
     */
    override fun invoke(payload: Any): Any {
        val it = payload as ImageAnalysisDomainWrapper.Success<*>
        viewModel.fragmentState.value =
            AiTemplateLibImageAnalysisFragmentState.Success(
                AiTemplateResultData.ColorAnalysis(
                    labels[0],
                    it.data as ColorAnalysisContextData
                )
            )
        return Unit
    }
}
