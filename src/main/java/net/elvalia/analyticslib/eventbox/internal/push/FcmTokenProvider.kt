/*
 * Suspends a coroutine until Firebase Messaging returns the device registration token, wrapping
 * the outcome in a result whose token is null when the task fails. A completion listener bridges
 * the callback-based Task into the cancellable continuation. The cancellation and resume handlers
 * passed along do nothing.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import errors.ErrorListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class FcmTokenProvider(
    private val errorListener: ErrorListener?
) {
    suspend fun fetchToken(): FcmTokenResult = suspendCancellableCoroutine { continuation ->
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(TokenCompleteListener(continuation))
        } catch (exception: Exception) {
            // Exceptions raised while starting the token request are passed to the optional
            // listener rather than rethrown.
            errorListener?.onError(exception)
        }
        continuation.invokeOnCancellation(CancelHandler)
    }

    data class FcmTokenResult(
        val token: String?
    ) {
        override fun toString(): String = "Result(token=$token)"
    }

    private object CancelHandler : (Throwable?) -> Unit {
        override fun invoke(it: Throwable?) {
        }
    }

    private class TokenCompleteListener(
        private val continuation: CancellableContinuation<FcmTokenResult>
    ) : OnCompleteListener<String> {
        override fun onComplete(it: Task<String>) {
            if (it.isSuccessful) {
                continuation.resume(FcmTokenResult(it.result), SuccessHandler)
            } else {
                // A failed task still resumes the caller, with a null token, so task failures do
                // not surface as exceptions.
                continuation.resume(FcmTokenResult(null), FailureHandler)
            }
        }

        private object SuccessHandler : (Throwable) -> Unit {
            override fun invoke(it: Throwable) {
            }
        }

        private object FailureHandler : (Throwable) -> Unit {
            override fun invoke(it: Throwable) {
            }
        }
    }
}
