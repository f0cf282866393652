/*
 * Turns a MAGIC deep link into a result that carries an optional style id to preselect.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class MagicDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.MAGIC
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The styleId value goes into the result exactly as getParam returns it, so a missing key
        // is not replaced by any default.
        val preselectedStyleId = deepLinkObject.getParam("styleId")

        return DeepLinkResult.MagicDeepLinkData(preselectedStyleId)
    }
}
