/*
 * Models the JSON layout of a template page for kotlinx.serialization: a top-level object with a
 * top bar, a list of polymorphic groups and an optional floating action, where boxed tool groups
 * nest their own polymorphic items.
 * Group items and carousel elements are sealed hierarchies, so each JSON object is decoded into
 * the subclass whose @SerialName matches its class discriminator value.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys theme, topBar, groups and floatingAction are read into id, style, items and
 * extras, so renaming a property keeps the wire format but editing a SerialName changes it.
 * style and items have no defaults, so decoding fails when either is missing, while id and extras
 * may be left out.
 */
@Serializable
@SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel")
data class TemplateJsonDataModel(
    @SerialName("theme") val id: String? = null,
    @SerialName("topBar") val style: TopBarJsonData,
    @SerialName("groups") val items: List<TemplateGroupItemJsonData>,
    @SerialName("floatingAction") val extras: FloatingActionJsonData? = null
) {

    @Serializable
    class TopBarJsonData(
        val icon: Icon? = null,
        val secondaryIcon: Icon? = null,
        val badge: Badge
    ) {
        @Serializable
        class Icon(
            val deeplink: String,
            val iconUri: String? = null
        )

        @Serializable
        class Badge(
            val deeplink: String
        )
    }

    /**
     * Requires deeplink and textUri; textDefaultUri is null when absent.
     */
    @Serializable
    data class TitleJsonData(
        val deeplink: String,
        val textUri: String,
        val textDefaultUri: String? = null
    )

    /**
     * A group's concrete class is picked by its class discriminator value, so an object tagged
     * boxed_tool_group decodes as BoxedToolsJsonData.
     */
    @Serializable
    sealed class TemplateGroupItemJsonData {
        /**
         * An empty companion gives a receiver for extension members called as
         * TemplateGroupItemJsonData.name.
         */
        companion object

        @Serializable
        @SerialName("boxed_tool_group")
        data class BoxedToolsJsonData(
            val id: String? = null,
            val title: TitleJsonData? = null,
            @SerialName("items") val items2: List<BoxedToolsItemJsonData>
        ) : TemplateGroupItemJsonData() {
            @Serializable
            sealed class BoxedToolsItemJsonData {
                /**
                 * Every icon item must carry a deeplink, while a missing isPro reads as false and
                 * missing URI fields as null.
                 */
                @Serializable
                @SerialName("icon")
                data class IconJsonData(
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val iconUri: String? = null,
                    val placeholderIconUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null
                ) : BoxedToolsItemJsonData()

                /**
                 * Only deeplink is required; isPro defaults to false.
                 */
                @Serializable
                @SerialName("static")
                data class StaticImage(
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                ) : BoxedToolsItemJsonData()

                // Fallback for item types this version does not know
                @Serializable
                @SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.BoxedToolsItemJsonData.Unknown")
                class BoxedToolsUnknownItemJsonData : BoxedToolsItemJsonData()
            }
        }

        /**
         * An absent items key decodes to null, not an empty list.
         */
        @Serializable
        @SerialName("carousel_group")
        data class CarouselGroup(
            val id: String? = null,
            @SerialName("items") val items3: List<CarouselElement>? = null
        ) : TemplateGroupItemJsonData() {

            @Serializable
            sealed class CarouselElement {

                /**
                 * Only deeplink is required; isPro falls back to false and the URIs to null.
                 */
                @Serializable
                @SerialName("static")
                data class StaticImageJsonData(
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val subtitleUri: String? = null,
                    val subtitleDefaultUri: String? = null,
                    val ctaTextUri: String? = null,
                    val ctaTextDefaultUri: String? = null,
                ) : CarouselElement()

                /**
                 * Only deeplink is required; isPro becomes false and every URI field becomes
                 * null when absent.
                 */
                @Serializable
                @SerialName("animated")
                data class AnimatedImage(
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val subtitleUri: String? = null,
                    val subtitleDefaultUri: String? = null,
                    val ctaTextUri: String? = null,
                    val ctaTextDefaultUri: String? = null,
                ) : CarouselElement()

                /**
                 * "beforeafter" is the discriminator value that selects this subclass when
                 * decoding a carousel element.
                 */
                @Serializable
                @SerialName("beforeafter")
                data class BeforeAfterImage(
                    @SerialName("id")
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUriBefore: String? = null,
                    val mediaUriAfter: String? = null,
                    val placeholderMediaUri: String? = null,
                    val animationType: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val subtitleUri: String? = null,
                    val subtitleDefaultUri: String? = null,
                    val ctaTextUri: String? = null,
                    val ctaTextDefaultUri: String? = null
                ) : CarouselElement()

                /**
                 * A native ad slot: only the ad unit to load.
                 */
                @Serializable
                @SerialName("ads")
                data class Ads(
                    val adUnitId: String
                ) : CarouselElement()

                /**
                 * A cross-promotion card for another app, named by its package.
                 */
                @Serializable
                @SerialName("lanvitec")
                data class LanviTec(
                    val deeplink: String,
                    val packageName: String? = null,
                    val mediaUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val subtitleUri: String? = null,
                    val subtitleDefaultUri: String? = null,
                    val ctaTextUri: String? = null,
                    val ctaTextDefaultUri: String? = null,
                ) : CarouselElement()

                // Fully qualified serial name used as this item's type discriminator
                @Serializable
                @SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Unknown")
                class UnknownCarouselItemJsonData : CarouselElement()
            }
        }

        @Serializable
        @SerialName("feature_group")
        data class FeaturesJsonData(
            val id: String? = null,
            val title: TitleJsonData? = null,
            val items: List<SectionItem>
        ) : TemplateGroupItemJsonData() {
            @Serializable
            sealed class SectionItem {

                /**
                 * Only deeplink is required; isPro defaults to false and the URIs to null.
                 */
                @Serializable
                @SerialName("static")
                data class StaticImageJsonData(
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                ) : SectionItem()

                /**
                 * Selected by the discriminator "beforeafter". Deeplink has no default, so an
                 * element without it fails to decode, while the other fields may be left out.
                 */
                @Serializable
                @SerialName("beforeafter")
                data class BeforeAfterImage(
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUriBefore: String? = null,
                    val mediaUriAfter: String? = null,
                    val placeholderMediaUri: String? = null,
                    val animationType: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null
                ) : SectionItem()

                /**
                 * Selected by "animated". It holds one mediaUri rather than a before and after
                 * pair.
                 */
                @Serializable
                @SerialName("animated")
                data class AnimatedImage(
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null
                ) : SectionItem()

                // Serial name kept as the fully qualified name under which this type is looked up
                @Serializable
                @SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.FeaturesItemJsonData.Unknown")
                class UnknownJsonData : SectionItem()
            }
        }

        /**
         * Chosen when the discriminator is horizontal_group; only items is required.
         */
        @Serializable
        @SerialName("horizontal_group")
        data class Gallery(
            val id: String? = null,
            val title: TitleJsonData? = null,
            val items: List<GalleryItem>,
        ) : TemplateGroupItemJsonData() {

            companion object

            @Serializable
            sealed class GalleryItem {
                companion object

                /**
                 * GalleryItem type for static gallery image
                 */
                @Serializable
                @SerialName("pic")
                data class StaticImageItemJsonData(
                    @SerialName("id")
                    val imageId: String? = null,
                    val deeplink: String,
                    @SerialName("isPro") val pro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                ) : GalleryItem() {
                    companion object
                }

                /**
                 * GalleryItem type for animated image
                 */
                @Serializable
                @SerialName("animated")
                data class AnimatedImage(
                    @SerialName("id")
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                ) : GalleryItem() {
                    companion object
                }

                /**
                 * GalleryItem type for image with before & after animation
                 */
                @Serializable
                @SerialName("beforeafter")
                data class BeforeAfterImage(
                    @SerialName("id")
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUriBefore: String? = null,
                    val mediaUriAfter: String? = null,
                    val placeholderMediaUri: String? = null,
                    val animationType: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                ) : GalleryItem() {
                    companion object
                }

                /**
                 * Objeto "contenedor" para items desconocidos.
                 */
                @Serializable
                @SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalJsonData.HorizontalItemJsonData.Unknown")
                class UnknownItemJsonData : GalleryItem()
            }
        }

        /**
         * Carries only an optional id.
         */
        @Serializable
        @SerialName("gallery_group")
        class GalleryGroupJsonData(
            val id: String? = null,
        ) : TemplateGroupItemJsonData()

        /**
         * The discriminator "horizontal_square_group" selects this group, and its items list has
         * no default, so that key is required.
         */
        @Serializable
        @SerialName("horizontal_square_group")
        data class HorizontalSquareJsonData(
            val id: String? = null,
            @SerialName("title") val header: TitleJsonData? = null,
            val items: List<HorizontalSquareItem>,
        ) : TemplateGroupItemJsonData() {

            @Serializable
            sealed class HorizontalSquareItem {

                @Serializable
                @SerialName("static")
                data class StaticImageJsonData(
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                ) : HorizontalSquareItem()

                @Serializable
                @SerialName("animated")
                data class AnimatedImageItem(
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                ) : HorizontalSquareItem()

                @Serializable
                @SerialName("beforeafter")
                data class BeforeAfterImageItem(
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUriBefore: String? = null,
                    val mediaUriAfter: String? = null,
                    val placeholderMediaUri: String? = null,
                    @SerialName("animationType") val animationTypeName: String? = null,
                ) : HorizontalSquareItem()

                @Serializable
                @SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItemJsonData.Unknown")
                class UnknownStaticItemJsonData : HorizontalSquareItem()
            }
        }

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
         * Decoding picks this subclass when the discriminator matches this serial name; only
         * deeplink is required, and every media and text field may be absent.
         */
        @Serializable
        @SerialName(value = "single_card_with_motion_images_group")
        data class SingleCardWithMotionImagesItem(
            val id: String? = null,
            @JvmField @SerialName("deeplink") val itemId: String,
            @JvmField @SerialName("isPro") val enabled: Boolean = false,
            @JvmField @SerialName("backgroundMediaUri") val firstImage: String? = null,
            @JvmField @SerialName("beforeMediaUri") val secondImage: String? = null,
            @JvmField @SerialName("afterOneMediaUri") val thirdImage: String? = null,
            @JvmField @SerialName("afterTwoMediaUri") val fourthImage: String? = null,
            @JvmField @SerialName("afterThreeMediaUri") val fifthImage: String? = null,
            @JvmField @SerialName("titleTextUri") val title: String? = null,
            @JvmField @SerialName("titleTextDefaultUri") val defaultTitle: String? = null,
            @JvmField @SerialName("subtitleTextUri") val subtitle: String? = null,
            @JvmField @SerialName("subtitleTextDefaultUri") val defaultSubtitle: String? = null,
            @JvmField @SerialName("ctaTextUri") val cta: String? = null,
            @JvmField @SerialName("ctaTextDefaultUri") val defaultCta: String? = null
        ) : TemplateGroupItemJsonData()

        /**
         * A single wide card with an image, title, subtitle and call-to-action texts.
         */
        @Serializable
        @SerialName("single_wide_card")
        data class SingleWideCardItemJsonData(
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

        /**
         * Chosen for pro_card; only deeplink is required.
         */
        @Serializable
        @SerialName("pro_card")
        data class ProCardJsonData(
            val id: String? = null,
            val deeplink: String,
            val imageMediaUri: String? = null,
            val titleTextUri: String? = null,
            val titleTextDefaultUri: String? = null,
            val subtitleTextUri: String? = null,
            val subtitleTextDefaultUri: String? = null
        ) : TemplateGroupItemJsonData()

        @Serializable
        @SerialName("tool_group")
        data class ToolsJsonData(
            @SerialName("id") val id: String? = null,
            @SerialName("items") val items4: List<ToolsItemJsonData>
        ) : TemplateGroupItemJsonData() {

            @Serializable
            sealed class ToolsItemJsonData {

                /**
                 * Only deeplink is required; isPro falls back to false and the URI fields to null.
                 */
                @Serializable
                @SerialName("icon")
                data class IconJsonData(
                    @SerialName("id") val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val iconUri: String? = null,
                    val placeholderIconUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null
                ) : ToolsItemJsonData()

                @Serializable
                class Unknown : ToolsItemJsonData()
            }
        }
    }
}
