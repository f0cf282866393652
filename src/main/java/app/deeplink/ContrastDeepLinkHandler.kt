/*
 * Recognises CONTRAST deep links and answers them with the fixed ContrastDeepLinkData result.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class ContrastDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.CONTRAST
    }

    /**
     * Reads nothing from the object and does not recheck its type, so it relies on matches having
     * selected this handler.
     */
    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.ContrastDeepLinkData
    }
}
