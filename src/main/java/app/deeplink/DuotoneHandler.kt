/*
 * Maps DUOTONE deep links to DuotoneDeepLinkData holding the itemId parameter, which falls back to
 * an empty string when the link lacks it.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class DuotoneHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean = deepLinkObject.deepLinkType == DeepLinkType.DUOTONE

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val itemId = deepLinkObject.getParameter("itemId") ?: ""
        return DeepLinkResult.DuotoneDeepLinkData(itemId = itemId)
    }
}
