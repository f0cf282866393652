/*
 * Maps a FACE_CAMERA deep link to the face camera result, without reading any link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class FaceCameraDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.FACE_CAMERA
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // FaceCameraDeepLinkData is referenced without a call, so every matching link gets the
        // same single value back.
        return DeepLinkResult.FaceCameraDeepLinkData
    }
}
