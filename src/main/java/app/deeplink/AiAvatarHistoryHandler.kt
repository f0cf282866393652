/*
 * Recognises AI_AVATAR_HISTORY deep links and returns a newly constructed
 * AiAvatarHistoryDeepLinkData each time, without reading any link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AiAvatarHistoryHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean = deepLinkObject.deepLinkType == DeepLinkType.AI_AVATAR_HISTORY

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult = DeepLinkResult.AiAvatarHistoryDeepLinkData()
}
