/*
 * Turns DRIP deep links into DripDeepLinkData, choosing a DeepLinkDripType from the tab parameter
 * and passing dripId, backgroundId and colorId through unchanged.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType

class DripHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.DRIP
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val dripTypeString = deepLinkObject.getParameter("tab")
        // OVERLAY is the default both when tab is absent and when it matches no dripTypeName; for
        // example, an unrecognised tab value still yields OVERLAY.
        var dripType = DeepLinkDripType.OVERLAY

        if (dripTypeString != null) {
            dripType = DeepLinkDripType.values().firstOrNull { it.dripTypeName == dripTypeString }
                ?: DeepLinkDripType.OVERLAY
        }

        // These three stay null when missing from the link.
        val dripId = deepLinkObject.getParameter("dripId")
        val backgroundId = deepLinkObject.getParameter("backgroundId")
        val colorId = deepLinkObject.getParameter("colorId")

        return DeepLinkResult.DripDeepLinkData(
            tab = dripType,
            dripId = dripId,
            backgroundId = backgroundId,
            colorId = colorId
        )
    }
}
