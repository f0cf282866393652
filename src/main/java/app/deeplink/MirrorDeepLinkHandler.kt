/*
 * Turns a MIRROR deep link into a result that carries an optional numeric mirror id to start with.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class MirrorDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.MIRROR
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing key becomes an empty string here and then null after toIntOrNull. A
        // non-numeric value such as "abc" also gives null, while "3" gives 3.
        val mirrorId = deepLinkObject.getParam("mirrorId").orEmpty()

        return DeepLinkResult.MirrorDeepLinkData(
            mirrorId = mirrorId.toIntOrNull()
        )
    }
}
