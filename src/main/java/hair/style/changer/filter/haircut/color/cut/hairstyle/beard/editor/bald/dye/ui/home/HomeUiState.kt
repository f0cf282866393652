/*
 * Holds the home screen state, which is only the AI avatar banner: hidden, in progress or
 * completed, with the last two carrying a CosplayResultEntity.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity

data class HomeUiState(
    val aiAvatarBannerState: AiAvatarBannerState
) {
    sealed class AiAvatarBannerState {
        class Hidden : AiAvatarBannerState()
        class InProgress(val entity: CosplayResultEntity) : AiAvatarBannerState()
        class Completed(val entity: CosplayResultEntity) : AiAvatarBannerState()
    }
}
