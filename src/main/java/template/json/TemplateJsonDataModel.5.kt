/*
 * Describes a template screen decoded with kotlinx.serialization: a top bar style, a list of group
 * items and optional extras. Group and section items are sealed hierarchies, so each JSON element
 * needs a type discriminator that selects its subclass.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Template JSON model: the group-item hierarchy with the features section and its image items.
@Serializable
data class TemplateJsonDataModel(
    val id: String?,
    val style: TopBarJsonData,
    val items: List<TemplateGroupItemJsonData>,
    val extras: FloatingActionJsonData?
) {
    @Serializable
    sealed class TemplateGroupItemJsonData {
        /**
         * With no SerialName, this subclass is selected in JSON by its fully qualified class name.
         */
        @Serializable
        data class FeaturesJsonData(
            val id: String?,
            val title: TitleJsonData?,
            val items: List<SectionItem>,
        ) : TemplateGroupItemJsonData() {
            @Serializable
            sealed class SectionItem {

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

            }
        }
    }
}
