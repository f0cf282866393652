/*
 * Maps AI_AVATAR deep links to AiAvatarDeepLinkData carrying the collectionId and path parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AiAvatarHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.AI_AVATAR
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Absent parameters are passed on as null, not as empty strings, so the receiver must
        // handle a null collectionId or path.
        val collectionId = deepLinkObject.getParameter("collectionId")
        val aiAvatarPath = deepLinkObject.getParameter("path")
        return DeepLinkResult.AiAvatarDeepLinkData(collectionID = collectionId, aiAvatarPath = aiAvatarPath)
    }
}
