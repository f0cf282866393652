/*
 * One link of the deep-link chain: matches says whether the handler takes a parsed link, and
 * createResult turns it into the screen's DeepLinkResult.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult

interface DeepLinkHandler {
    fun matches(deepLinkObject: DeepLinkObject): Boolean

    fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult?
}
