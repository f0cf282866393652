/*
 * Recognises COMFY_FIGURE_EFFECTS deep links and turns them into ComfyFigureEffectsDeepLinkData
 * carrying the item id from the link.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class ComfyFigureEffectsDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.COMFY_FIGURE_EFFECTS
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The value is passed on unchanged, so a link without itemId yields a result holding null
        // rather than an empty string.
        val itemId = deepLinkObject.getParameter("itemId")
        return DeepLinkResult.ComfyFigureEffectsDeepLinkData(
            itemId
        )
    }
}
