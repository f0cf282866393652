/*
 * Turns a CARTOON_3D deep link into a result that carries one item id taken from the link.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class Cartoon3DDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.CARTOON_3D
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The itemId parameter is held as companionId and passed unchanged as the result's only
        // argument.
        val companionId = deepLinkObject.getParam("itemId")
        return DeepLinkResult.Cartoon3DDeepLinkData(companionId)
    }
}
