/*
 * Recognises EDIT deep links and returns the fixed EditDeepLinkData value without reading any link
 * parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class EditHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean = deepLinkObject.deepLinkType == DeepLinkType.EDIT

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult = DeepLinkResult.EditDeepLinkData
}
