/*
 * Maps a BG_MIXER deep link to the background mixer result, without reading any link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class BgMixerDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.BG_MIXER
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // BgMixerDeepLinkData is referenced without a call, so every matching link gets the same
        // single value back.
        return DeepLinkResult.BgMixerDeepLinkData
    }
}
