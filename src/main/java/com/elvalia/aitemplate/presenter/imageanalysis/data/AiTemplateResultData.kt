/*
 * What an image analysis hands to its result screen: the analysed photo (or photos) and the
 * service's answer for that analysis type. Each case travels in a Bundle.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AiTemplateResultData : Parcelable {

    @Parcelize
    data class ColorAnalysis(val filePath: String, val contextData: ColorAnalysisContextData?) : AiTemplateResultData()

    @Parcelize
    data class ExtendedColorAnalysis(val filePath: String, val contextData: ExtendedColorAnalysisContextData?) : AiTemplateResultData()

    @Parcelize
    data class QuadeVo(val filePath: String, val contextData: QuadeVoContextData?) : AiTemplateResultData() {
        /** The analytics source of the colour-analysis-plus screens. */
        val sourceParams: Map<String, Any> get() = mapOf("src" to "color_analysis_plus")
    }

    @Parcelize
    data class StyleAnalysis(val filePath: String, val contextData: StyleAnalysisContextData?) : AiTemplateResultData()

    @Parcelize
    data class CategoryIs(val filePath: String, val contextData: CategoryIsContextData?) : AiTemplateResultData()

    @Parcelize
    data class RoastMyStyle(val filePath: String, val contextData: RoastMyStyleContextData?) : AiTemplateResultData()

    @Parcelize
    data class ThisOrThat(val filePaths: List<String>, val contextData: ThisOrThatContextData?) : AiTemplateResultData()
}
