/*
 * Recognises COMFY_EFFECTS deep links and turns them into ComfyEffectsDeepLinkData carrying the
 * item id from the link.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class ComfyEffectsDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.COMFY_EFFECTS
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // No default is substituted, so a link without itemId passes null straight into the result
        // and the consumer must handle its absence.
        val itemId = deepLinkObject.getParameter("itemId")
        return DeepLinkResult.ComfyEffectsDeepLinkData(
            itemId
        )
    }
}
