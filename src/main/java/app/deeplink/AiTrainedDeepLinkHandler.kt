/*
 * Turns an AI_TRAINED deep link into a result that carries three link parameters. matches is the
 * type test, and createResult copies the parameters across.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AiTrainedDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.AI_TRAINED
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The keys must match the link exactly, including the mixed naming of collectionId and
        // path next to usage_state.
        val collectionId = deepLinkObject.getParam("collectionId")
        val aiAvatarPath = deepLinkObject.getParam("path")
        val usageState = deepLinkObject.getParam("usage_state")

        // The values go in exactly as getParam returns them, so a missing key is not replaced by
        // any default here.
        return DeepLinkResult.AiTrainedDeepLinkData(
            collectionID = collectionId,
            aiAvatarPath = aiAvatarPath,
            usageState = usageState
        )
    }
}
