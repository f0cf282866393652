/*
 * Serves two roles through one untyped target, so the caller must pass the type that the entry
 * point it uses casts to.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File

/**
 * Holds either the list of files to delete or the callback that receives the paywall result.
 */
class TrickyPaywallFileCleanupListener(private val target: Any) :
    FragmentResultListener, CompletableOnSubscribe {

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: CompletableEmitter) {
        (target as List<File>).forEach { file ->
            if (file.exists()) {
                file.delete()
            }
        }
        emitter.onComplete()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // target must be a function taking the result. A bundle with no result under this key is
        // ignored.
        bundle.getParcelable<TrickyPaywallFragmentResultAction?>("RESULT_KEY_TRICKY_PAYWALL_FRAGMENT_RESULT")
            ?.let { (target as (TrickyPaywallFragmentResultAction) -> Unit).invoke(it) }
    }
}
