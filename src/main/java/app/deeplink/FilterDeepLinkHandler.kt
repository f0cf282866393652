/*
 * Turns a FILTER deep link into a result that names which filter tab to open and which filter,
 * glitch and overlay ids to preselect.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType

class FilterDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.FILTER
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val tabType = deepLinkObject.getParam("tab")
        // The tab value is compared with each DeepLinkFilterType's filterTypeName. Both a missing
        // tab and an unknown name fall back to FILTER, so tab=xyz gives FILTER.
        val deepLinkFilterType =
            tabType?.let { name ->
                DeepLinkFilterType.values().firstOrNull { it.filterTypeName == name }
                    ?: DeepLinkFilterType.FILTER
            } ?: DeepLinkFilterType.FILTER
        // orEmpty turns each missing id into an empty string, so none of the three preselected ids
        // is ever null in the result, and an empty id means none was given.
        val preselectedFilterId = deepLinkObject.getParam("filterId").orEmpty()
        val preselectedGlitchId = deepLinkObject.getParam("glitchId").orEmpty()
        val preselectedOverlayId = deepLinkObject.getParam("overlayId").orEmpty()

        return DeepLinkResult.FilterDeepLinkData(
            tab = deepLinkFilterType,
            filterId = preselectedFilterId,
            glitchId = preselectedGlitchId,
            overlayId = preselectedOverlayId
        )
    }
}
