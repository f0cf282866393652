/*
 * Draws the home screen state into its layout: the AI-avatar banner shows the state's banner part.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home

import app.databinding.AiAvatarBannerBinding

fun AiAvatarBannerBinding.bindState(uiState: HomeUiState) {
    aiAvatarBannerView.setData(uiState.aiAvatarBannerState)
}
