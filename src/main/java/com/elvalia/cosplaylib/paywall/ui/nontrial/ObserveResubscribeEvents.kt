/*
 * Handles events from the view model's resubscribe flow, which is a separate stream from the base
 * event flow, using the same rules. Close disables the views and an unsuccessful Finished enables
 * them. A successful Finished reports true under a key chosen by the paywall ref and then
 * navigates back. Collection runs only while the fragment is started.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import state.PaywallEvent2
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeFragment.observeResubscribeEvents() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.resubscribeEventFlow.collectLatest {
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
                            setFragmentResult(
                                "Fragment_RESULT_HISTORY_RESUB",
                                bundleOf("Fragment_RESULT_HISTORY_RESUB" to true),
                            )
                        }
                        navigateBack()
                    } else {
                        // A failed purchase keeps the dialog open and enables its views again, so
                        // the user can retry.
                        enableViews()
                    }
                }

                PaywallEvent2.Idle -> Unit
            }
        }
    }
}
