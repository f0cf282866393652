/*
 * A click handler that branches on a. With 0, it toggles password masking on z_2's field f and
 * keeps the cursor in place. With 1, it logs a back event on a PaywallFragment, applies
 * disableClickFor to its cancel image and calls handleState. Any other value opens the privacy
 * policy from a HiddenPaywallFragment and reports it.
 */
package com.google.android.material.textfield

import android.text.method.PasswordTransformationMethod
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
                val delegate = b as z_2
                delegate.f?.also { editText ->
                    editText.selectionEnd.also { selection ->
                        delegate.run {
                            if (f?.transformationMethod is PasswordTransformationMethod) {
                                f.transformationMethod = null
                            } else {
                                f.transformationMethod = PasswordTransformationMethod.getInstance()
                            }
                        }
                        if (0 <= selection) {
                            delegate.f.setSelection(selection)
                        }
                        delegate.q()
                    }
                }
            }
            1 -> {
                (b as PaywallFragment).apply {
                    viewModel.paywallEvents.logProBack(
                        viewModel.paywallData?.ref,
                        viewModel.source,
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
