/*
 * Watches the view model's network status while the fragment is started and changes the screen
 * only on errors. On an error it hides the ready view, the product alert and the content, and
 * shows the retry control labelled with the retry string. Success and loading leave the screen
 * unchanged.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.databinding2.PaywallDialogStepsBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.flow.collectLatest
import resources.StringRes

internal suspend fun PaywallDialogStepsFragment.observeStatusWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.statusFlow.collectLatest { status ->
            val safeBinding = (binding as PaywallDialogStepsBinding?) ?: return@collectLatest
            when (status) {
                com.elvalia.cosplaylib.core.base.network.Status.SUCCESS -> {
                    // no-op
                }

                com.elvalia.cosplaylib.core.base.network.Status.LOADING -> {
                    // no-op
                }

                com.elvalia.cosplaylib.core.base.network.Status.ERROR -> {
                    safeBinding.ready.hide()
                    safeBinding.text4.text = getString(StringRes.retry)
                    safeBinding.retry.show()
                    safeBinding.productAlert.hide()
                    safeBinding.content.invisible()
                }
            }
        }
    }
}
