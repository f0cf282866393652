/*
 * Maps a FIT deep link to the fit result, without reading any link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class FitDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.FIT
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // FitDeepLinkData is referenced without a call, so every matching link gets the same
        // single value back.
        return DeepLinkResult.FitDeepLinkData
    }
}
