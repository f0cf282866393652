/*
 * Recognises REMOVE_OBJECT deep links and answers them with the fixed RemoveObjectDeepLinkData
 * result.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class RemoveObjectDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.REMOVE_OBJECT
    }

    /**
     * Nothing from the object is read and its type is not verified, so callers must rely on
     * matches to route links here.
     */
    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.RemoveObjectDeepLinkData
    }
}
