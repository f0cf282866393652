/*
 * Describes a serializable template payload: an optional id, a top-bar style with optional icons
 * and a required badge, and a list of group items.
 */
package template.json

import kotlinx.serialization.Serializable

@Serializable
class TemplateJsonDataModel(
    val id: String?,
    val style: TopBarJsonData,
    val items: List<TemplateGroupItemJsonData>
) {

    @Serializable
    class TopBarJsonData(
        val icon: Icon? = null,
        val secondaryIcon: Icon? = null,
        val badge: Badge
    ) {
        @Serializable
        class Icon(
            val deeplink: String,
            val iconUri: String? = null
        )

        @Serializable
        class Badge(
            val deeplink: String
        )
    }

    /**
     * Being abstract, kotlinx.serialization handles this polymorphically, so decoding items needs
     * concrete subclasses registered in the serializers module.
     */
    @Serializable
    abstract class TemplateGroupItemJsonData
}
