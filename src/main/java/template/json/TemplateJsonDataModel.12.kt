/*
 * Describes the JSON shape of a template for kotlinx.serialization: a root with a top-bar style,
 * an ordered list of card items and optional floating-action extras. Each item in the JSON carries
 * a class-discriminator value, matched against the @SerialName values to pick the card subclass.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Root of a decoded template. JSON missing style or items fails to decode; id and extras default
 * to null.
 */
@Serializable
internal data class TemplateJsonDataModel(
    val id: String? = null,
    val style: TopBarJsonData,
    val items: List<TemplateGroupItemJsonData>,
    val extras: FloatingActionJsonData? = null,
)

/**
 * Sealed, so the serializer knows every subclass at compile time. Omitted fields take their
 * defaults, but deeplink has none, so an item without it fails.
 */
@Serializable
internal sealed class TemplateGroupItemJsonData {

    /**
     * A single card with a background image, foreground images and a placeholder image.
     */
    @Serializable
    @SerialName("single_card_with_transitive_images_group")
    data class SingleCardItemWithTransitiveImagesJsonData(
        val id: String? = null, val deeplink: String,
        val isPro: Boolean = false,
        val backgroundMediaUri: String? = null,
        val foregroundMediaUris: List<String>? = null,
        val placeholderMediaUri: String? = null,
        val titleTextUri: String? = null,
        val subtitleTextUri: String? = null,
        val enableBadge: Boolean? = null,
    ) : TemplateGroupItemJsonData()

    /**
     * A single wide card with an image, title, subtitle and call-to-action texts.
     */
    @Serializable
    @SerialName("single_wide_card")
    data class SingleWideCardJsonData(
        val id: String? = null,
        val deeplink: String,
        val isPro: Boolean = false,
        val imageMediaUri: String? = null,
        val titleTextUri: String? = null,
        val titleTextDefaultUri: String? = null,
        val subtitleTextUri: String? = null,
        val subtitleTextDefaultUri: String? = null,
        val ctaTextUri: String? = null,
        val ctaTextDefaultUri: String? = null,
    ) : TemplateGroupItemJsonData()
}
