/*
 * Recognises SCRAP_BOOK deep links and answers them with the fixed ScrapBookDeepLinkData result.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class ScrapBookDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.SCRAP_BOOK
    }

    /**
     * Ignores the object's parameters and does not check its type, so matches alone decides
     * whether this result applies.
     */
    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.ScrapBookDeepLinkData
    }
}
