/*
 * Recognises STICKER deep links and answers them with the fixed StickerDeepLinkData result.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class StickerDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.STICKER
    }

    /**
     * Reads nothing from the object and does not verify its type, so it relies on matches having
     * chosen this handler first.
     */
    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.StickerDeepLinkData
    }
}
