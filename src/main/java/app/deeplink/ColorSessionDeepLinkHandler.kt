/*
 * Recognises COLOR_SESSION deep links and answers them with the fixed ColorSessionDeepLinkData
 * result.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class ColorSessionDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.COLOR_SESSION
    }

    /**
     * Reads nothing from the object and does not verify its type, so it relies on matches having
     * chosen this handler first.
     */
    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.ColorSessionDeepLinkData
    }
}
