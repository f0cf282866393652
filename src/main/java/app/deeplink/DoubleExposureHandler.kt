/*
 * Handles DOUBLE_EXPOSURE deep links, turning them into DoubleExposureDeepLinkData that carries
 * the link's itemId.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class DoubleExposureHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.DOUBLE_EXPOSURE
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing itemId becomes an empty string rather than null, so the result always carries
        // a non-null id.
        val itemId = deepLinkObject.getParameter("itemId") ?: ""

        return DeepLinkResult.DoubleExposureDeepLinkData(
            itemId = itemId
        )
    }
}
