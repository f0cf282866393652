/*
 * Turns a FACE_EDITOR deep link into a result that carries the chosen category, filter and
 * variant, a usage flag and an optional list of main categories.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class FaceEditorDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.FACE_EDITOR
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val categoryId = deepLinkObject.getParam("categoryId")
        // The keys filterID and variantID end in capital ID, unlike categoryId, and a lookup only
        // finds them with that exact casing.
        val filterId = deepLinkObject.getParam("filterID")
        val variantId = deepLinkObject.getParam("variantID")
        // The flag defaults to true. Only the exact string "false" turns it off, so a missing key,
        // "0" or "FALSE" all give true.
        val allowMainCategoryUsage =
            deepLinkObject.getParam("allowMainCategoryUsage") != "false"
        // The split on commas does no trimming, so "a, b" gives "a" and " b". A missing key leaves
        // the list null, not empty.
        val mainCategories = deepLinkObject.getParam("mainCategories")?.split(",")

        return DeepLinkResult.FaceEditorDeepLinkData(
            categoryID = categoryId,
            filterID = filterId,
            variantID = variantId,
            allowMainCategoryUsage = allowMainCategoryUsage,
            mainCategories = mainCategories
        )
    }
}
