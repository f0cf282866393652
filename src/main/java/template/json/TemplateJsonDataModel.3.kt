/*
 * Defines the kotlinx.serialization model that a template JSON document decodes into: a top bar
 * style, an ordered list of polymorphic group items and optional floating-action extras. Groups
 * and carousel elements are sealed hierarchies, so each JSON object carries a class discriminator
 * that picks the concrete subclass.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TemplateJsonDataModel(
    val id: String?,
    val style: TopBarJsonData,
    val items: List<TemplateGroupItemJsonData>,
    val extras: FloatingActionJsonData?) {

    @Serializable
    sealed class TemplateGroupItemJsonData() {
        /**
         * Has no SerialName, so its discriminator value defaults to the fully qualified class
         * name.
         */
        @Serializable
        data class CarouselGroup(
            val id: String? = null,
            val items3:  List<CarouselElement>
        ) : TemplateGroupItemJsonData() {
            @Serializable
            sealed class CarouselElement() {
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

            }

        }

    }
}
