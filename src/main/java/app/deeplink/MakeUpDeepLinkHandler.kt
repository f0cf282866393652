/*
 * Maps a MAKE_UP deep link to the make-up result, without reading any link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class MakeUpDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.MAKE_UP
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // MakeUpDeepLinkData is referenced without a call, so every matching link gets the same
        // single value back.
        return DeepLinkResult.MakeUpDeepLinkData
    }
}
