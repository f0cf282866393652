/*
 * Maps a deep link object whose type is ENHANCEMENT to an enhancement result, without reading any
 * link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class EnhancementDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.ENHANCEMENT
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A new EnhancementDeepLinkData is built on every call, and nothing from the link is
        // passed into it.
        return DeepLinkResult.EnhancementDeepLinkData()
    }
}
