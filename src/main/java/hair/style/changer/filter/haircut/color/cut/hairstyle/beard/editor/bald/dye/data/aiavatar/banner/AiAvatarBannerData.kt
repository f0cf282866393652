/*
 * Persisted AI avatar banner state. @Serializable makes kotlinx.serialization generate the
 * serializer used to store it as JSON.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.aiavatar.banner

import kotlinx.serialization.Serializable

@Serializable
data class AiAvatarBannerData(
    val isCompleted: Boolean,
    val visibilityState: AiBannerVisibilityState,
    val createdAt: Long,
    val correlationId: String,
    val packName: String,
) {
    /**
     * Constants are stored by name, so renaming one breaks decoding of saved data.
     */
    enum class AiBannerVisibilityState {
        GONE,
        VISIBLE,
        SESSION_HIDE
        ;
    }
}
