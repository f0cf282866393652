/*
 * Mirrors the terms-of-use listener for the privacy policy. With kind 0, the dialog binding's
 * subtitle text gets click feedback and the optional toolbar listener is notified. Any other kind opens the
 * privacy policy from the paywall, requiring a PaywallDialogBinding and a PaywallFragment, or the
 * casts throw.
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

class PaywallPrivacyClickListener(
    private val binding: ViewBinding,
    private val fragment: Any?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            val dialogBinding = binding as DialogItemBinding
            dialogBinding.subtitleText.applyClickFeedback()
            (fragment as StandardCustomToolbar.ToolbarActionListener?)?.onClick()
        } else {
            val paywallBinding = binding as PaywallDialogBinding
            // The privacy button is disabled for 1000 ms first. The tap is then logged with the
            // paywall's ref, source and filter, which may be null when paywallData is absent.
            disableTemporarily(paywallBinding.privacyPolicy, 1000)
            val frag = fragment as PaywallFragment
            frag.viewModel.cosplayDataSource.logProPrivacy(
                frag.viewModel.paywallData?.ref,
                frag.viewModel.source,
                frag.viewModel.paywallData?.filter
            )
            val toolbarText = frag.getString(StringRes.commonlib_privacy_policy_link)
            val title = frag.getString(StringRes.cosplaylib_privacy_policy)
            // The privacy link string is passed as the first argument and its title as the second;
            // nothing opens when activityListener is null.
            val action = ActionPaywallToWebviewV2(toolbarText, title)
            frag.activityListener?.navigate(action, null)
        }
    }
}
