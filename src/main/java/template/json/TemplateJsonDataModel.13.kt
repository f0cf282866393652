package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Root of the decoded template; style and items have no defaults, so JSON missing either fails to
 * decode, while id and extras become null when absent.
 */
@Serializable
internal data class TemplateJsonDataModel(
    val id: String? = null,
    val style: TopBarJsonData,
    val items: List<TemplateGroupItemJsonData>,
    val extras: FloatingActionJsonData? = null
) {
    /**
     * Each entry in items picks its subclass by the class discriminator value, "type" unless the
     * Json instance sets another key.
     */
    @Serializable
    sealed class TemplateGroupItemJsonData {

        @Serializable
        @SerialName("tool_group")
        data class ToolsJsonData(
            @SerialName("id") val id: String? = null,
            @SerialName("items") val items: List<ToolsItemJsonData>
        ) : TemplateGroupItemJsonData() {

            @Serializable
            sealed class ToolsItemJsonData {

                /**
                 * Only deeplink is required; isPro falls back to false and the URI fields to null.
                 */
                @Serializable
                @SerialName("icon")
                data class Icon(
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

    /**
     * Requires deeplink and textUri; textDefaultUri is null when absent.
     */
    @Serializable
    data class TitleJsonData(
        val deeplink: String,
        val textUri: String,
        val textDefaultUri: String? = null
    )

}
