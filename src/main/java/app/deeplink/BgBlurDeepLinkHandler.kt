/*
 * Maps a BG_BLUR deep link to the background blur result, without reading any link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class BgBlurDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.BG_BLUR
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // BgBlurDeepLinkData is referenced without a call, so every matching link gets the same
        // single value back.
        return DeepLinkResult.BgBlurDeepLinkData
    }
}
