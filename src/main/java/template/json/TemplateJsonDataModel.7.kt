/*
 * Describes a template as a tree of kotlinx.serialization classes that are decoded from and
 * encoded to JSON. The top model holds a header style, a list of group items and optional extras.
 * Each group item and each gallery entry is a sealed-class case chosen by its serial name: an
 * object tagged "gallery" becomes Gallery, and entries tagged "pic", "animated" or "beforeafter"
 * become the three GalleryItem cases. Fields with defaults may be missing from the input, but
 * fields without them, such as style, items and deeplink, must be present or decoding fails.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TemplateJsonDataModel(
    val id: String? = null,
    val style: CardGroupHeader,
    val items: List<TemplateGroupItemJsonData>,
    val extras: FloatingActionJsonData? = null,
) {

    @Serializable
    sealed class TemplateGroupItemJsonData {
        /**
         * An empty companion gives a receiver for extension members called as
         * TemplateGroupItemJsonData.name.
         */
        companion object

        @Serializable
        @SerialName("gallery")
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
                data class StaticImage(
                    @SerialName("id")
                    val imageId: String? = null,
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
            }
        }
    }
}
