/*
 * Converts AI_TEMPLATE deep links into AiTemplateDeepLinkData by resolving two string parameters
 * to typed values. Unknown or absent inputs never fail, because each one falls back to a default.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.deeplinklib.model.aitemplate.DeeplinkAiTemplateFaceDetectionType

class AiTemplateHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean = deepLinkObject.deepLinkType == DeepLinkType.AI_TEMPLATE

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {

        val aiTemplateTypeString = deepLinkObject.getParameter("aiTemplateType")

        // Matching is exact and case-sensitive against five literal names; null or any other
        // string, such as "ColorAnalysis" with a capital C, reaches the else branch and selects
        // ColorAnalysis.
        val templateType: DeepLinkAiTemplateType = when (aiTemplateTypeString) {
            "quadeVo" -> DeepLinkAiTemplateType.QuadeVo
            "thisOrThat" -> DeepLinkAiTemplateType.ThisOrThat
            "roastMyStyle" -> DeepLinkAiTemplateType.RoastMyStyle
            "colorAnalysis" -> DeepLinkAiTemplateType.ColorAnalysis
            "categoryIs" -> DeepLinkAiTemplateType.CategoryIs
            else -> DeepLinkAiTemplateType.ColorAnalysis
        }

        val faceDetectionType = deepLinkObject.getParameter("faceDetectionType")
        // The value is compared with each entry's detectionType; MULTIPLE is used both when the
        // parameter is missing and when no entry matches.
        val detectionType = if (faceDetectionType != null) {
            DeeplinkAiTemplateFaceDetectionType.entries.firstOrNull { it.detectionType == faceDetectionType } ?: DeeplinkAiTemplateFaceDetectionType.MULTIPLE
        } else {
            DeeplinkAiTemplateFaceDetectionType.MULTIPLE
        }

        return DeepLinkResult.AiTemplateDeepLinkData(
            deepLinkAiTemplateType = templateType,
            aiTemplateFaceDetectionType = detectionType
        )
    }
}
