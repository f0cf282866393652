/*
 * Recognises PORTRAIT deep links and answers them with the fixed PortraitDeepLinkData result.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class PortraitDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.PORTRAIT
    }

    /**
     * Parameters on the link are ignored and the type is not checked again, so every call returns
     * the same object.
     */
    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.PortraitDeepLinkData
    }
}
