/*
 * Turns an ARTISAN deep link into a result that carries one item id taken from the link.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class ArtisanDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.ARTISAN
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The itemId parameter is held as companionId and passed unchanged as the result's only
        // argument.
        val companionId = deepLinkObject.getParam("itemId")
        return DeepLinkResult.ArtisanDeepLinkData(companionId)
    }
}
