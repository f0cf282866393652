/*
 * Recognises COLOR_EFFECT deep links and answers them with the fixed ColorEffectDeepLinkData
 * result.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class ColorEffectDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.COLOR_EFFECT
    }

    /**
     * Nothing from the object is used, and its type is not rechecked, so callers depend on matches
     * to pick this handler.
     */
    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.ColorEffectDeepLinkData
    }
}
