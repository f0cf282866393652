/*
 * Recognises COLLAGE deep links and answers them with the fixed CollageDeepLinkData result.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class CollageDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.COLLAGE
    }

    /**
     * Ignores the object's parameters and does not check its type, so matches is what decides
     * whether this result fits.
     */
    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.CollageDeepLinkData
    }
}
