/*
 * Maps a HAIR_COLOR deep link to the hair color result, without reading any link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class HairColorDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.HAIR_COLOR
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {

        // HairColorDeepLinkData is constructed fresh on each call and takes nothing from the link.
        return DeepLinkResult.HairColorDeepLinkData()
    }
}
