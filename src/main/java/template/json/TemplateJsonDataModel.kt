/*
 * Models the JSON layout of a template page for kotlinx.serialization: a top-level object with a
 * top bar, a list of polymorphic groups and an optional floating action, where boxed tool groups
 * nest their own polymorphic items.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys theme, topBar, groups and floatingAction are read into id, style, items and
 * extras, so renaming a property keeps the wire format but editing a SerialName changes it.
 */
@Serializable
@SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel")
data class TemplateJsonDataModel(
    @SerialName("theme") val id: String? = null,
    @SerialName("topBar") val style: TopBarJsonData,
    @SerialName("groups") val items: List<TemplateGroupItemJsonData>,
    @SerialName("floatingAction") val extras: FloatingActionJsonData? = null
) {
    /**
     * A group's concrete class is picked by its class discriminator value, so an object tagged
     * boxed_tool_group decodes as BoxedToolsJsonData.
     */
    @Serializable
    sealed class TemplateGroupItemJsonData {
        @Serializable
        @SerialName("boxed_tool_group")
        data class BoxedToolsJsonData(
            val id: String? = null,
            val items: List<BoxedToolsItemJsonData>
        ) : TemplateGroupItemJsonData() {
            @Serializable
            sealed class BoxedToolsItemJsonData {
                /**
                 * Every icon item must carry a deeplink, while a missing isPro reads as false and
                 * missing URI fields as null.
                 */
                @Serializable
                @SerialName("icon")
                data class Icon(
                    val id: String? = null,
                    val deeplink: String,
                    val isPro: Boolean = false,
                    val iconUri: String? = null,
                    val placeholderIconUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null
                ) : BoxedToolsItemJsonData()

                // Fallback for item types this version does not know
                @Serializable
                @SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.BoxedToolsItemJsonData.Unknown")
                class BoxedToolsUnknownItemJsonData : BoxedToolsItemJsonData()
            }
        }

    }
}
