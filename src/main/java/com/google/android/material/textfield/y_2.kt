/*
 * A click handler that branches on a. With 0, it runs a password toggle's click, which toggles
 * masking on its field and keeps the cursor in place. With 1, it logs a back event on a
 * PaywallFragment, applies disableClickFor to its cancel image and calls handleState. Any other
 * value opens the privacy policy from a HiddenPaywallFragment and reports it.
 */
package com.google.android.material.textfield

import android.view.View
import com.elvalia.cosplaylib.paywall.ui.trial.PaywallFragment
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import app.databinding2.PaywallDialogBinding
import app.rating.LinkOpener

class y_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (a) {
            0 -> {
                // The password toggle's own click: it switches the field between masked and plain
                // text, keeps the cursor in place and refreshes the icon.
                (b as PasswordToggleEndIconDelegate).onIconClickListener.onClick(v)
            }
            1 -> {
                (b as PaywallFragment).apply {
                    viewModel.cosplayDataSource.logProBack(
                        viewModel.paywallData?.ref,
                        viewModel.paywallVariant,
                        viewModel.paywallData?.filter
                    )
                    (binding as PaywallDialogBinding?)?.also { binding ->
                        (binding.cancelImage)?.disableClickFor(500L)
                    }
                    handleState()
                }
            }
            else -> {
                (b as HiddenPaywallFragment).also { fragment ->
                    fragment.context?.let(LinkOpener::openPrivacyPolicy)
                    fragment.viewModel.sendEvent("proPrivacy")
                }
            }
        }
    }
}
