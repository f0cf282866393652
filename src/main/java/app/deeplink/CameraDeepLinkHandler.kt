/*
 * Maps a CAMERA deep link to the camera result, without reading any link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class CameraDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.CAMERA
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // CameraDeepLinkData is referenced without a call, so every matching link gets the same
        // single value back.
        return DeepLinkResult.CameraDeepLinkData
    }
}
