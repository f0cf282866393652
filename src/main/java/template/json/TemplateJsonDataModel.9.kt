/*
 * Describes a screen template decoded from JSON with kotlinx.serialization: a top bar, a list of
 * group items and optional floating-action extras. Groups and carousel elements are sealed
 * hierarchies, so the decoder chooses each subclass from a class discriminator.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults are required; extras may be null but, lacking a default, still needs
 * its key under the default configuration.
 */
@Serializable
data class TemplateJsonDataModel(
    val id: String? = null,
    val style: TopBarJsonData,
    val items: List<TemplateGroupItemJsonData>,
    val extras: FloatingActionJsonData?,
) {
    @Serializable
    data class TopBarJsonData(
        val style: StyleType,
        val title: String,
        val subtitle: String?,
        val icon: Image?,
    ) {
        /**
         * Entries match JSON strings by exact name, so lowercase values such as media_library map
         * directly.
         */
        @Suppress("EnumEntryName")
        enum class StyleType {
            media_library,
            detail,
            default
        }

        @Serializable
        data class Image(
            val type: ImageType,
            val content: String
        ) {
            @Suppress("ENUM_ENTRY_NAME_CASE")
            enum class ImageType {
                uri,
                res_id,
            }
        }
    }

    @Serializable
    sealed class TemplateGroupItemJsonData {
        @Serializable
        data class CarouselGroup(
            val id: String?,
            val items3: TitleJsonData?,
            val serializers: List<CarouselElement>
        ) : TemplateGroupItemJsonData() {
            /**
             * The discriminator must carry animated or beforeafter to select AnimatedImage or
             * BeforeAfterImage.
             */
            @Serializable
            sealed class CarouselElement {
                @Serializable
                @SerialName("animated")
                data class AnimatedImage(
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                ) : CarouselElement()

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
                ) : CarouselElement()
            }
        }
    }
}
