/*
 * Wraps a Boolean consent outcome in a ConsentResult and resumes the suspended showConsent call
 * with it.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.isActive

/**
 * Resumes the consent request with its result while the waiting coroutine is still active.
 */
internal class ConsentResultCallback(
    private val continuation: CancellableContinuation<AdsConsentManager.ConsentResult>
) : Function1<Boolean, Unit> {

    override fun invoke(canRequestAds: Boolean) {
        // Skips the resume once the waiting coroutine's job is no longer active, for example after
        // it was cancelled.
        if (continuation.context.isActive) {
            continuation.resumeWith(Result.success(AdsConsentManager.ConsentResult(canRequestAds)))
        }
    }
}
