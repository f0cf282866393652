/*
 * Maps a NATIVE_GALLERY deep link to the native gallery result, without reading any link
 * parameters.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class NativeGalleryDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.NATIVE_GALLERY
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // NativeGalleryDeepLinkData is referenced without a call, so every matching link gets the
        // same single value back.
        return DeepLinkResult.NativeGalleryDeepLinkData
    }
}
