/*
 * Describes a template document that kotlinx.serialization decodes into a top-level record holding
 * a config, a list of card groups and optional metadata. Card groups and their items are sealed
 * hierarchies, so polymorphic decoding picks each subclass by matching a type discriminator
 * against its serial name. HorizontalJsonData has no @SerialName, so its discriminator defaults to
 * its fully qualified class name.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id and metadata are nullable but have no defaults, so with default Json settings their keys must
 * appear, even if only as null.
 */
@Serializable
data class TemplateJsonDataModel(
    val id: String?,
    val config: ConfigJsonData,
    val templateGroups: List<CardItem>,
    val metadata: MetadataJsonData?,
) {

    @Serializable
    sealed class CardItem {

        @Serializable
        data class HorizontalJsonData(
            val id: String? = null,
            val title: TitleJsonData? = null,
            val items: List<HorizontalItem>,
        ) : CardItem() {

            @Serializable
            sealed class HorizontalItem {

                /**
                 * Only deeplink is required; every other field falls back to its default when the
                 * key is absent.
                 */
                @Serializable
                @SerialName("static")
                data class StaticImage(
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                ) : HorizontalItem()


                /**
                 * Objeto "contenedor" para items desconocidos.
                 */

                @Serializable
                @SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalJsonData.HorizontalItemJsonData.Unknown")
                class UnknownItemJsonData : HorizontalItem()

            }
        }

        /**
         * The discriminator "horizontal_square_group" selects this group, and its items list has
         * no default, so that key is required.
         */
        @Serializable
        @SerialName("horizontal_square_group")
        data class HorizontalSquareJsonData(
            val id: String? = null,
            val title: TitleJsonData? = null,
            val items: List<HorizontalSquareItem>,
        ) : CardItem() {

            @Serializable
            sealed class HorizontalSquareItem {
            }
        }
    }
}
