/*
 * Mirrors the view model's base paywall events onto this fragment while it is at least started. A
 * Close event disables the views and a failed Finished enables them again. A successful Finished
 * posts a fragment result and then leaves the screen, so the opener learns of success through one
 * of two result keys.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import state.PaywallEvent2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal suspend fun PaywallDialogResubscribeFragment.observeBaseEvents() {
    // Collection is cancelled whenever the fragment drops below started and begins again on the
    // next start.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.eventFlow.collectLatest {
            when (it) {
                PaywallEvent2.Close -> disableViews()

                is PaywallEvent2.Finished -> {
                    if (it.isSuccess) {
                        // Save-all exports report under their own result key
                        if (viewModel.paywallData?.ref == "exportSaveAll") {
                            setFragmentResult(
                                "Fragment_RESULT_HISTORY_RESUB_SAVE_ALL",
                                bundleOf("Fragment_RESULT_HISTORY_RESUB_SAVE_ALL" to true),
                            )
                        } else {
                            // A null paywallData or any ref other than the save-all one falls back
                            // to this general resubscribe key.
                            setFragmentResult(
                                "Fragment_RESULT_HISTORY_RESUB",
                                bundleOf("Fragment_RESULT_HISTORY_RESUB" to true),
                            )
                        }
                        // The result is set before navigating back, so a listener registered for
                        // the key can receive it once this fragment is gone.
                        navigateBack()
                    } else {
                        enableViews()
                    }
                }

                PaywallEvent2.Idle -> Unit
            }
        }
    }
}

/**
 * The yearly resubscribe paywall's form: two collectors tied to the fragment's lifecycle, one for
 * product fetch results and one for purchase events, each cancelled below STARTED and restarted
 * when the lifecycle reaches STARTED again.
 */
internal fun PaywallDialogResubscribeYearlyFragment.observeBaseEvents() {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            observeProductsResult()
        }
    }

    // This is a separate launch so events are collected alongside products, because
    // observeProductsResult suspends for as long as it collects.
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.purchaseStateFlow.collectLatest { paywallEvent ->
                handlePaywallEvent(paywallEvent)
            }
        }
    }
}
