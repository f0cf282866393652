/*
 * Maps template-group JSON onto kotlinx.serialization classes: a style header, a list of
 * sealed-class items chosen by their type discriminator, and optional extras.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only style and items have no defaults, so JSON missing either fails to decode, while id and
 * extras fall back to null.
 */
@Serializable
internal class TemplateJsonDataModel(
    val id: String? = null,
    val style: CardGroupHeader,
    val items: List<TemplateGroupItemJsonData>,
    val extras: FloatingActionJsonData? = null
) {

    @Serializable
    sealed class TemplateGroupItemJsonData {

        /**
         * Decoding picks this subclass when the discriminator matches this serial name; only
         * deeplink is required, and every media and text field may be absent.
         */
        @Serializable
        @SerialName(value = "single_card_with_motion_images_group")
        internal data class SingleCardItemWithMotionImagesJsonData(
            val id: String? = null,
            val deeplink: String,
            val isPro: Boolean = false,
            val backgroundMediaUri: String? = null,
            val beforeMediaUri: String? = null,
            val afterOneMediaUri: String? = null,
            val afterTwoMediaUri: String? = null,
            val afterThreeMediaUri: String? = null,
            val titleTextUri: String? = null,
            val titleTextDefaultUri: String? = null,
            val subtitleTextUri: String? = null,
            val subtitleTextDefaultUri: String? = null,
            val ctaTextUri: String? = null,
            val ctaTextDefaultUri: String? = null
        ) : TemplateGroupItemJsonData()
    }
}
