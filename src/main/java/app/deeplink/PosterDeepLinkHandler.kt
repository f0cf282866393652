/*
 * Recognises POSTER deep links and turns them into PosterDeepLinkData carrying the item id from
 * the link.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class PosterDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.POSTER
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val itemId = deepLinkObject.getParameter("itemId")
        // A missing itemId is replaced with an empty string, so the result is never built with
        // null; a link without itemId gives "".
        return DeepLinkResult.PosterDeepLinkData(
            itemId ?: ""
        )
    }
}
