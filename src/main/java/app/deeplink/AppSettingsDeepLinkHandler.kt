/*
 * Maps an APP_SETTINGS deep link to the app settings result, without reading any link parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AppSettingsDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.APP_SETTINGS
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // AppSettingsDeepLinkData is referenced without a call, so every matching link gets the
        // same single value back.
        return DeepLinkResult.AppSettingsDeepLinkData
    }
}
