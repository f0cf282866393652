/*
 * Recognises TRANSFORM deep links and always returns the single TransformDeepLinkData value; no
 * parameters from the link are read.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class TransformHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean = deepLinkObject.deepLinkType == DeepLinkType.TRANSFORM

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult = DeepLinkResult.TransformDeepLinkData
}
