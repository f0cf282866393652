/*
 * Events from the avatar banner. Each event carries the banner state it concerns, either to open
 * its detail or to cancel it.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeUiState

sealed class AiAvatarBannerEvent {

    data class OpenDetail(
        val aiAvatarBannerViewState: HomeUiState.AiAvatarBannerState,
    ) : AiAvatarBannerEvent()

    data class Cancel(
        val aiAvatarBannerViewState: HomeUiState.AiAvatarBannerState,
    ) : AiAvatarBannerEvent()
}
