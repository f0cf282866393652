/*
 * Handles a click whose meaning depends on kind. With kind 0, the dialog binding's left icon gets
 * click feedback and the optional toolbar listener is notified. Any other value opens the terms of use
 * from the paywall, which requires binding to be a PaywallDialogBinding and fragment a
 * PaywallFragment, or the casts throw.
 */
package app.clicks

import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding2.DialogItemBinding
import app.databinding2.PaywallDialogBinding
import app.resources.StringRes
import com.elvalia.cosplaylib.paywall.ui.trial.ActionPaywallToWebviewV2
import com.elvalia.cosplaylib.paywall.ui.trial.PaywallFragment
import com.elvalia.cosplaylib.uimodule.extensions.applyClickFeedback
import com.elvalia.cosplaylib.uimodule.extensions.disableTemporarily
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar

class PaywallTermsClickListener(
    private val binding: ViewBinding,
    private val fragment: Any?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            val dialogBinding = binding as DialogItemBinding
            dialogBinding.leftIcon.applyClickFeedback()
            (fragment as StandardCustomToolbar.ToolbarActionListener?)?.onClick()
        } else {
            val paywallBinding = binding as PaywallDialogBinding
            // The terms button is disabled for 1000 ms before anything else. The tap is then
            // logged with the paywall's ref, source and filter, without any billing check.
            disableTemporarily(paywallBinding.termsofuse, 1000)
            val frag = fragment as PaywallFragment
            frag.viewModel.cosplayDataSource.logProTerm(
                frag.viewModel.paywallData?.ref,
                frag.viewModel.source,
                frag.viewModel.paywallData?.filter
            )
            val toolbarText = frag.getString(StringRes.commonlib_terms_of_use_link)
            val title = frag.getString(StringRes.cosplaylib_term_of_use)
            // The link string is passed as the first argument and the title as the second;
            // navigation is skipped when activityListener is null.
            val action = ActionPaywallToWebviewV2(toolbarText, title)
            frag.activityListener?.navigate(action, null)
        }
    }
}
