/*
 * Handles a click whose meaning depends on kind. With kind 0, owner is a dialog binding whose
 * footer text gets click feedback, and target is an optional toolbar listener. With any other
 * value, owner is the paywall fragment and target is its binding, and the click restores
 * purchases.
 */
package app.clicks

import android.view.View
import app.databinding2.DialogItemBinding
import app.databinding2.PaywallDialogBinding
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.trial.PaywallFragment
import com.elvalia.cosplaylib.uimodule.extensions.applyClickFeedback
import com.elvalia.cosplaylib.uimodule.extensions.disableTemporarily
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar

class PaywallClickListener(
    private val kind: Int,
    private val owner: Any?,
    private val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 0) {
            val binding = owner as DialogItemBinding
            binding.footerText.applyClickFeedback()
            val listener = target as StandardCustomToolbar.ToolbarActionListener?
            listener?.onClick()
        } else {
            val fragment = owner as PaywallFragment
            // Restore runs only when billing has reported SUCCESS; otherwise the tap does nothing.
            if (fragment.viewModel.billingStatus.value == Status.SUCCESS) {
                fragment.viewModel.cosplayDataSource.logRestore(
                    fragment.viewModel.paywallData?.ref,
                    fragment.viewModel.source,
                    fragment.viewModel.paywallData?.filter
                )
                // Controls are disabled before restorePurchases starts. Afterwards the restore
                // button is disabled for 1000 ms.
                fragment.disableControls()
                fragment.viewModel.restorePurchases()
                val binding = target as PaywallDialogBinding
                disableTemporarily(binding.restore, 1000)
            }
        }
    }
}
