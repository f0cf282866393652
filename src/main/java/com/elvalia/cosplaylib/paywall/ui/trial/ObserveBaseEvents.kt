/*
 * Reacts to the view model's status flow while the fragment is at least started, and changes views
 * only on ERROR. repeatOnLifecycle cancels the collection below STARTED and restarts it on return,
 * so this call suspends until the lifecycle is destroyed.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import resources.CommonlibStrings

suspend fun PaywallTrickyFragment.observeBaseEvents() = repeatOnLifecycle(Lifecycle.State.STARTED) {
    viewModel.status.collect { status ->
        when (status) {
            Status.LOADING -> Unit
            Status.SUCCESS -> Unit
            Status.ERROR -> {
                binding?.progressIndicator?.hide()
                binding?.retryText?.text = getString(CommonlibStrings.retry)
                // When the trial status has also failed, the full error view replaces the text and
                // group. Otherwise the text and group appear only if the content layout is hidden,
                // so loaded content stays on screen.
                if (viewModel.trialStatus.value == Status.ERROR) {
                    binding?.errorView?.show()
                    binding?.errorText?.hide()
                    binding?.errorGroup?.invisible()
                } else {
                    binding?.contentLayout?.let {
                        if (!it.isVisible()) {
                            binding?.errorView?.hide()
                            binding?.errorText?.show()
                            binding?.errorGroup?.show()
                        }
                    }
                }
            }
        }
    }
}
