/*
 * Recognises POP_ART deep links and turns them into PopArtDeepLinkData carrying the filter id from
 * the link.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class PopArtDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.POP_ART
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing filterId becomes an empty string, so the result never holds null; for example,
        // a link with no filterId yields "".
        val filterId = deepLinkObject.getParameter("filterId") ?: ""
        return DeepLinkResult.PopArtDeepLinkData(
            filterId
        )
    }
}
