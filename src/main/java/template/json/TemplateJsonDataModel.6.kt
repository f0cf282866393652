/*
 * Describes the JSON shape of a template page for kotlinx.serialization: a header style, an
 * ordered list of group items and optional extras. Group items and feature items are sealed
 * hierarchies, so each element's class discriminator picks the subclass by its serial name.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, the nullable fields without defaults (id, extras) must still be
 * present, possibly as null.
 */
@Serializable
data class TemplateJsonDataModel(
    val id: String?,
    val style: CardGroupHeader,
    val items: List<TemplateGroupItemJsonData>,
    val extras: FloatingActionJsonData?,
) {

    @Serializable
    sealed class TemplateGroupItemJsonData {

        /**
         * Chosen when the discriminator is horizontal_group; only items is required.
         */
        @Serializable
        @SerialName("horizontal_group")
        data class HorizontalJsonData(
            val id: String? = null,
            val title: TitleJsonData? = null,
            val items: List<GalleryItem>,
        ) : TemplateGroupItemJsonData()


        /**
         * With no SerialName, its discriminator value is the class's fully qualified name.
         */
        @Serializable
        data class FeaturesJsonData(

            val id: String?,
            val title: TitleJsonData?,
            val items: List<FeaturesItemJsonData>,
        ) : TemplateGroupItemJsonData() {

            @Serializable
            sealed class FeaturesItemJsonData {

                /**
                 * Only deeplink is required; isPro defaults to false and the URIs to null.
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
                ) : FeaturesItemJsonData()


                // Serial name kept as the fully qualified name under which this type is looked up
                @Serializable
                @SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.FeaturesItemJsonData.Unknown")
                class Unknown : FeaturesItemJsonData()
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
    }
}
