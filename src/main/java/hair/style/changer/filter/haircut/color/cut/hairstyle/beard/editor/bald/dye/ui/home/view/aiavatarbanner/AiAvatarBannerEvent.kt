/*
 * Events from the avatar banner. The view reports a bare tap on the banner or on its cancel icon;
 * the home screen's listener gets each tap with the banner state it concerns, either to open its
 * detail or to cancel it.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeUiState

sealed class AiAvatarBannerEvent {

    data class OpenDetailEvent(
        val state: HomeUiState.AiAvatarBannerState,
    ) : AiAvatarBannerEvent()

    data class CancelEvent(
        val state: HomeUiState.AiAvatarBannerState,
    ) : AiAvatarBannerEvent()

    data object OnCreatingBannerClicked : AiAvatarBannerEvent()

    data object OnCancelCreationClicked : AiAvatarBannerEvent()
}
