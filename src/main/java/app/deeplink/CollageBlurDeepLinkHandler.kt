/*
 * Recognises COLLAGE_BLUR deep links and answers them with the fixed CollageBlurDeepLinkData
 * result.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class CollageBlurDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.COLLAGE_BLUR
    }

    /**
     * Reads nothing from the object and never checks its type, so it relies on matches having
     * selected this handler.
     */
    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.CollageBlurDeepLinkData
    }
}
