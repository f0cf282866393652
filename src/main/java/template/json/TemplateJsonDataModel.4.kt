/*
 * Models a page template as JSON for kotlinx.serialization: a top bar style, an ordered list of
 * group items and optional floating-action extras. Group items and carousel items are sealed
 * hierarchies, so each element is decoded into the subclass whose serial name matches its
 * discriminator value.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nullable id and extras have no defaults, so under default Json settings their keys must
 * still appear, even if set to null.
 */
@Serializable
internal class TemplateJsonDataModel(
    val id: String?,
    val style: TopBarJsonData,
    val items: List<TemplateGroupItemJsonData>,
    val extras: FloatingActionJsonData?
) {

    @Serializable
    sealed class TemplateGroupItemJsonData {

        @Serializable
        @SerialName("feature_group")
        data class FeaturesJsonData(
            val id: String? = null,
            val title: TitleJsonData? = null,
            val items: List<SectionItem>
        ) : TemplateGroupItemJsonData()

        /**
         * Without a SerialName, this subclass's discriminator is its fully qualified class name.
         */
        @Serializable
        class CarouselJsonData(
            val id: String? = null,
            val items3: List<CarouselItemJsonData>?,
        ) : TemplateGroupItemJsonData() {

            /**
             * Each carousel entry needs a discriminator, "static" or the Unknown name.
             */
            @Serializable
            sealed class CarouselItemJsonData {

                /**
                 * Only deeplink is required; isPro falls back to false and the URIs to null.
                 */
                @Serializable
                @SerialName("static")
                data class StaticImage(
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val mediaUri: String? = null,
                    val placeholderUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val subtitleUri: String? = null,
                    val subtitleDefaultUri: String? = null,
                    val ctaTextUri: String? = null,
                    val ctaTextDefaultUri: String? = null,
                ) : CarouselItemJsonData()

                // Fully qualified serial name used as this item's type discriminator
                @Serializable
                @SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Unknown")
                class Unknown : CarouselItemJsonData()
            }
        }
    }

}
