/*
 * Recognises COLOR_SPLASH deep links and answers them with the fixed ColorSplashDeepLinkData
 * result.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class ColorSplashDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.COLOR_SPLASH
    }

    /**
     * Parameters are ignored and the type is not rechecked, so the same result comes back for any
     * object passed in.
     */
    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.ColorSplashDeepLinkData
    }
}
