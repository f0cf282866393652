/*
 * The steps of one image analysis as the analysis screen sees them: nothing yet, working, faces
 * cropped and waiting (when the request asks to wait), done with a result, or one of the errors
 * that the screen turns into a dialog.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

sealed class AiTemplateLibImageAnalysisFragmentState {

    data object InitialState : AiTemplateLibImageAnalysisFragmentState()

    data object LoadingState : AiTemplateLibImageAnalysisFragmentState()

    data class PreAnalysisReady(
        val filePaths: List<String>,
        val analysisType: AiTemplateAnalysisType
    ) : AiTemplateLibImageAnalysisFragmentState()

    data class Success(val resultData: AiTemplateResultData) : AiTemplateLibImageAnalysisFragmentState()

    sealed class Error : AiTemplateLibImageAnalysisFragmentState() {
        data object DateTimeError : Error()
        data object NoInternetError : Error()
        data object NoFaceFound : Error()
        data object MultipleFaceFound : Error()
        data object Unknown : Error()
    }
}
