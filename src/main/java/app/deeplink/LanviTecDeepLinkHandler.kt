/*
 * Recognises CROSS_PROMO deep links and turns them into LanviTecDeepLinkData holding the target
 * package name and scheme taken from the link.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class LanviTecDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.CROSS_PROMO
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Neither parameter gets a default, so either value, or both, may be null in the result
        // when the link omits them.
        return DeepLinkResult.LanviTecDeepLinkData(
            deepLinkObject.getParameter("packageName"),
            deepLinkObject.getParameter("scheme")
        )
    }
}
