/*
 * Runs a User Messaging Platform consent-info update as a suspending call and reports whether ads
 * may be requested. showConsent suspends until its ConsentResultCallback is invoked, either
 * directly or through the listeners given to requestConsentInfoUpdate.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class AdsConsentManager {

    data class ConsentResult(val canRequestAds: Boolean)

    suspend fun showConsent(
        activity: Activity?,
    ): ConsentResult = coroutineScope {
        suspendCancellableCoroutine { continuation ->
            val callback = ConsentResultCallback(continuation)

            // A null activity skips the consent request entirely and resolves with canRequestAds =
            // true.
            if (activity == null) {
                callback.invoke(true)
            } else {
                // These parameters state that the user is not under the age of consent.
                val consentRequestParams = ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build()

                val consentInformation: ConsentInformation =
                    UserMessagingPlatform.getConsentInformation(activity)
                // The update runs asynchronously, and both listeners receive the same callback.
                // The coroutine stays suspended until that callback resumes it.
                consentInformation.requestConsentInfoUpdate(
                    activity,
                    consentRequestParams,
                    ConsentInfoSuccessListener(coroutineContext, activity, callback),
                    ConsentInfoFailureListener(callback),
                )
            }
        }
    }
}
