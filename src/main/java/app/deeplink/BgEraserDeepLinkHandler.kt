/*
 * Maps a BG_ERASER deep link to the background eraser result, without reading any link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class BgEraserDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.BG_ERASER
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // BgEraserDeepLinkData is referenced without a call, so every matching link gets the same
        // single value back.
        return DeepLinkResult.BgEraserDeepLinkData
    }
}
