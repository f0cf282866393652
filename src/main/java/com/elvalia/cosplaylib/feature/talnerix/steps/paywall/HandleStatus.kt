/*
 * Switches the paywall screen into its error layout when the status becomes ERROR; success and
 * loading leave the views unchanged.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.visible
import resources.StringRes

internal suspend fun PaywallDialogStepsYearlyFragment.handleStatus(status: Status) {
    when (status) {
        Status.SUCCESS, Status.LOADING -> Unit
        // Binding is nullable, so each step is skipped once the views are gone; the content
        // becomes invisible rather than gone and keeps its layout space.
        Status.ERROR -> {
            binding?.progressIndicator?.let { it.gone() }
            binding?.continueBtn?.text = getString(StringRes.retry)
            binding?.paywallErrorView?.let { it.visible() }
            binding?.statusText?.let { it.gone() }
            binding?.contentGroup?.let { it.invisible() }
        }
    }
}
