/*
 * Recognises SUBSCRIPTION deep links and turns them into SubscriptionDeepLinkData recording the
 * source named in the link.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class SubscriptionDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.SUBSCRIPTION
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val source = deepLinkObject.getParameter("source")
        // A missing source is replaced with the text "unknown", so the result always carries a
        // non-null source; a link without source gives "unknown".
        return DeepLinkResult.SubscriptionDeepLinkData(
            source ?: "unknown"
        )
    }
}
