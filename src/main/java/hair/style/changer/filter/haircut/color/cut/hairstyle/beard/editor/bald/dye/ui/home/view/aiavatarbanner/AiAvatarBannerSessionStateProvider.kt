/*
 * Keeps the stored visibility state of the AI avatar banner across app sessions. Each operation
 * reads the current stored banner data once and saves a copy with only the visibility state
 * changed. `init` starts a background coroutine that turns a session-only hide back to visible.
 * `dismissAiAvatarBanner` sets the banner to gone for good, and `hideBannerInSessionOnLoading`
 * hides it only until the next `init`.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.aiavatar.banner.AiAvatarBannerData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.aiavatar.banner.AiAvatarBannerDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AiAvatarBannerSessionStateProvider(
    private val aiAvatarBannerDataSource: AiAvatarBannerDataSource
) {
    val dataSource: AiAvatarBannerDataSource get() = aiAvatarBannerDataSource

    private val scope: CoroutineScope? = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun init() {
        scope?.launch { updateSessionStateToVisible() }
    }

    // A banner hidden only for the previous session becomes visible again.
    private suspend fun updateSessionStateToVisible() {
        // `first()` takes the currently stored value and stops collecting, so each call reads once
        // instead of observing later changes.
        val bannerData = aiAvatarBannerDataSource.getAiAvatarBannerData().first()
        if (bannerData.visibilityState == AiAvatarBannerData.AiBannerVisibilityState.SESSION_HIDE) {
            aiAvatarBannerDataSource.saveAiAvatarBannerData(
                bannerData.copy(visibilityState = AiAvatarBannerData.AiBannerVisibilityState.VISIBLE)
            )
        }
    }

    suspend fun dismissAiAvatarBanner() {
        val bannerData = aiAvatarBannerDataSource.getAiAvatarBannerData().first()
        // GONE survives later `init` calls, because only SESSION_HIDE is switched back to VISIBLE.
        aiAvatarBannerDataSource.saveAiAvatarBannerData(
            bannerData.copy(visibilityState = AiAvatarBannerData.AiBannerVisibilityState.GONE)
        )
    }

    suspend fun hideBannerInSessionOnLoading() {
        val bannerData = aiAvatarBannerDataSource.getAiAvatarBannerData().first()
        aiAvatarBannerDataSource.saveAiAvatarBannerData(
            bannerData.copy(visibilityState = AiAvatarBannerData.AiBannerVisibilityState.SESSION_HIDE)
        )
    }
}
