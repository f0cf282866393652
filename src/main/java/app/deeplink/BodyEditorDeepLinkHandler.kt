/*
 * Maps a BODY_EDITOR deep link to the body editor result, without reading any link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class BodyEditorDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.BODY_EDITOR
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // BodyEditorDeepLinkData is referenced without a call, so every matching link gets the
        // same single value back.
        return DeepLinkResult.BodyEditorDeepLinkData
    }
}
