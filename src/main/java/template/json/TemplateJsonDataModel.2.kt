/*
 * Describes the JSON shape of a template screen for kotlinx.serialization: a top bar style, an
 * ordered list of group items and optional extras. Group items and carousel elements are sealed
 * hierarchies, so each JSON object is decoded into the subclass whose @SerialName matches its
 * class discriminator value.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * style and items have no defaults, so decoding fails when either is missing, while id and extras
 * may be left out.
 */
@Suppress("PROVIDED_RUNTIME_TOO_LOW")
@Serializable
class TemplateJsonDataModel(
    val id: String? = null,
    val style: TopBarJsonData,
    val items: List<TemplateGroupItemJsonData>,
    val extras: FloatingActionJsonData? = null,
) {

    @Serializable
    sealed class TemplateGroupItemJsonData {


            /**
             * An absent items key decodes to null, not an empty list.
             */
            @Serializable
            @SerialName("carousel_group")
            data class CarouselJsonData(
                val id : String? = null,
                val items : List<CarouselElement>?=null
            ) : TemplateGroupItemJsonData(){

                @Serializable
                sealed class CarouselElement {

                    /**
                     * Only deeplink is required; isPro becomes false and every URI field becomes
                     * null when absent.
                     */
                    @Serializable
                    @SerialName("animated")
                    data class AnimatedImage(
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
                    ) : CarouselElement()
                }
            }
    }
}
