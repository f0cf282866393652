/*
 * Shows the progress indicator while the view model's network status is loading and hides it on
 * success or error, but only while the fragment is at least started.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.core.base.network.Status
import kotlinx.coroutines.flow.collect

suspend fun PaywallDialogResubscribeFragment.observeBaseEvents4() {
    // repeatOnLifecycle cancels collection when the lifecycle falls below STARTED and starts a new
    // collection on return. The safe calls skip each update while binding is null.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.networkStatus.collect { status ->
            when (status) {
                Status.LOADING -> {
                    binding
                        ?.progressIndicator
                        ?.show()
                }
                Status.SUCCESS -> {
                    binding
                        ?.progressIndicator
                        ?.hide()
                }
                Status.ERROR -> {
                    binding
                        ?.progressIndicator
                        ?.hide()
                }
            }
        }
    }
}

/*
 * Runs observeBaseEvents4Block whenever the fragment reaches STARTED, and cancels it when the
 * fragment drops below STARTED.
 */
internal suspend fun UpgradeQualityDialogFragment.observeBaseEvents4() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeBaseEvents4Block()
    }
}
