/*
 * Describes the JSON shape of a templated screen for kotlinx.serialization: a top bar style, an
 * ordered list of group items and an optional extra. Group items and boxed-tool items are sealed
 * hierarchies, so each JSON element is matched to a subclass by the class discriminator value in
 * its SerialName.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * style and items must be present; id may be null but has no default, so the key is still
 * required.
 */
@Serializable
data class TemplateJsonDataModel(
    val id: String?,

    val style: TopBarJsonData,

    val items: List<TemplateGroupItemJsonData>,

    val extras: FloatingActionJsonData? = null
) {

    /**
     * item model of [TemplateJsonDataModel]
     */
    @Serializable
    sealed class TemplateGroupItemJsonData {

        /**
         * Chosen when the discriminator is boxed_tools; title must appear even though it may be
         * null.
         */
        @Serializable
        @SerialName("boxed_tools")
        data class BoxedToolsJsonData(
            val id: String? = null,
            val title: TitleJsonData?,
            val items: List<BoxedToolsItemJsonData>
        ) : TemplateGroupItemJsonData() {
            @Serializable
            sealed class BoxedToolsItemJsonData {

                /**
                 * Carries no fields, so its JSON holds only the discriminator value.
                 */
                @Serializable
                @SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItemJsonData.Unknown")
                internal class BoxedToolsUnknownItemJsonData : BoxedToolsItemJsonData()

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
            }
        }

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
    }

    /**
     * isVisible is required; deeplink falls back to a fixed default and the other fields to null
     * when omitted.
     */
    @Serializable
    data class TopBarJsonData(
        val isVisible: Boolean,
        val brandTextUri: String? = null,
        val iconUri: String? = null,
        val titleUri: String? = null,
        val appIconRes: Int? = null,

        val deeplink: String = "exampleapp://close",
        val removeAdActionViewUri: String? = null,
        val removeAdActionTextUri: String? = null,
    )
}
