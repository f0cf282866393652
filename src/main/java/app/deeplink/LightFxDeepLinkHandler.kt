/*
 * Turns a LIGHT_FX deep link into a result that carries an optional filter id to preselect.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class LightFxDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.LIGHT_FX
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // filterId is passed on as returned, without the orEmpty default that the filter handler
        // applies to the same key.
        val preselectedFilterId = deepLinkObject.getParam("filterId")

        return DeepLinkResult.LightFxDeepLinkData(preselectedFilterId)
    }
}
