/*
 * Turns AI avatar banner events into view model calls and fragment results, choosing an action
 * from the banner state that each event carries. Cancel events only call the view model.
 * Open-detail events call the view model first and then send a HomeFragmentResultAction through
 * the fragment.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerEvent

/**
 * Implementing the function type lets an instance be passed directly wherever an
 * (AiAvatarBannerEvent) -> Unit listener is expected.
 */
class AiAvatarBannerClickHandler(private val fragment: HomeFragment) : (AiAvatarBannerEvent) -> Unit {
    override fun invoke(clickEvent: AiAvatarBannerEvent) {
        when (clickEvent) {
            is AiAvatarBannerEvent.CancelEvent -> {
                // Completed and Hidden states both call dismissAiAvatarBanner, while InProgress
                // calls hideBannerOnlyForCurrentSession instead.
                when (clickEvent.state) {
                    is HomeUiState.AiAvatarBannerState.Completed -> {
                        fragment.viewModel.dismissAiAvatarBanner()
                    }
                    is HomeUiState.AiAvatarBannerState.Hidden -> {
                        fragment.viewModel.dismissAiAvatarBanner()
                    }
                    is HomeUiState.AiAvatarBannerState.InProgress -> {
                        fragment.viewModel.hideBannerOnlyForCurrentSession()
                    }
                }
            }

            is AiAvatarBannerEvent.OpenDetailEvent -> {
                // Binding state lets the smart cast expose entity. Hidden has no entity, so
                // opening a hidden banner does nothing.
                when (val state = clickEvent.state) {
                    is HomeUiState.AiAvatarBannerState.Completed -> {
                        fragment.viewModel.dismissAiAvatarBanner()
                        fragment.sendResult(
                            HomeFragmentResultAction.AIAvatarClicked.AIAvatarHistoryClicked(
                                state.entity.correlation_id
                            )
                        )
                    }
                    is HomeUiState.AiAvatarBannerState.InProgress -> {
                        fragment.viewModel.hideBannerOnlyForCurrentSession()
                        val uploadArg = state.entity.uploadArgument
                        fragment.sendResult(
                            HomeFragmentResultAction.AIAvatarClicked.AIAvatarProgressClicked(uploadArg, state.entity.correlation_id)
                        )
                    }
                    is HomeUiState.AiAvatarBannerState.Hidden -> Unit
                }
            }
            // The banner view turns its bare taps into the two events above.
            else -> Unit
        }
    }
}
