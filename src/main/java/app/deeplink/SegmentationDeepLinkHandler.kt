/*
 * Recognises SEGMENTATION deep links and builds SegmentationDeepLinkData from query parameters: a
 * tab name looked up among the DeepLinkSegmentationType names, two optional ids and two optional
 * flags. Every parameter is optional, so a bare link still yields a result with SPIRAL and nulls.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

class SegmentationDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.SEGMENTATION
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing or unknown tab falls back to SPIRAL
        val type = deepLinkObject.getParameter("tab")?.let { tab ->
            DeepLinkSegmentationType.values().find { it.segmentationTypeName == tab }
        } ?: DeepLinkSegmentationType.SPIRAL
        // Both ids stay null when their parameters are absent; no default is applied.
        val spiralId = deepLinkObject.getParameter("spiralId")
        val backgroundId = deepLinkObject.getParameter("backgroundId")
        // Gives true only for the text "true" in any letter case, false for other text such as
        // "yes" or "1", and null when the parameter is absent; any exception also becomes null.
        val hasBlur = runCatching { deepLinkObject.getParameter("hasBlur")?.toBoolean() }.getOrNull()
        val hasMotion = runCatching { deepLinkObject.getParameter("hasMotion")?.toBoolean() }.getOrNull()

        // Arguments are positional, with hasMotion placed before hasBlur; swapping them would
        // exchange the two flags.
        return DeepLinkResult.SegmentationDeepLinkData(
            type,
            spiralId,
            backgroundId,
            hasMotion,
            hasBlur
        )
    }
}
