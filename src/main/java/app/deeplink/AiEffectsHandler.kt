/*
 * Maps AI_EFFECTS deep links to AiEffectsDeepLinkData, forwarding the itemId parameter as is, so
 * it is null whenever the link omits it.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AiEffectsHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.AI_EFFECTS
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val itemId = deepLinkObject.getParameter("itemId")
        return DeepLinkResult.AiEffectsDeepLinkData(itemId = itemId)
    }
}
