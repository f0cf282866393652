/*
 * Turns a CARTOON_LIB deep link into a result that carries one of four cartoon variants, chosen by
 * the type parameter. Each variant is built from the same category, template and variant ids.
 */
package app.deeplink

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType

class CartoonDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.CARTOON_LIB
    }

    override fun createResult(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The keys are the short forms catId, tmplId and varId, and a lookup only finds them under
        // those exact names.
        val categoryId = deepLinkObject.getParam("catId")
        val templateId = deepLinkObject.getParam("tmplId")
        val variantId = deepLinkObject.getParam("varId")
        val cartoonTypeName = deepLinkObject.getParam("type")

        // The match is an exact, case-sensitive string comparison, so "Caricature" or
        // "profile-pic" fall through to null, just as a missing type does.
        val deepLinkCartoonType: DeepLinkCartoonType? = when (cartoonTypeName) {
            "default" -> DeepLinkCartoonType.Default(categoryId, templateId, variantId)
            "caricature" -> DeepLinkCartoonType.Caricature(categoryId, templateId, variantId)
            "profile_pic" -> DeepLinkCartoonType.ProfilePicture(categoryId, templateId, variantId)
            "animal" -> DeepLinkCartoonType.Animal(categoryId, templateId, variantId)
            else -> null
        }

        // A null type from the match falls back to Default with the same three ids, so the result
        // always holds a cartoon type. For example, type=anime gives Default(catId, tmplId,
        // varId).
        return DeepLinkResult.CartoonDeepLinkData(
            type = deepLinkCartoonType
                ?: DeepLinkCartoonType.Default(categoryId, templateId, variantId)
        )
    }
}
