/*
 * Serves two unrelated clicks chosen by type. For type 0, target is a PaywallYearlyBinding and
 * extra a PaywallDialogStepsYearlyFragment, and the click opens the privacy policy in a webview
 * just as TermsOfUseClickListener2 does for terms. For any other type, target is a
 * DreamAiEditTextViewFrame and extra a no-argument function that is run only when its edit text
 * holds text.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.uimodule.dreamdialog.DreamAiEditTextViewFrame
import com.elvalia.cosplaylib.uimodule.extensions.disableTemporarily
import app.databinding2.PaywallYearlyBinding

/**
 * Wrong runtime types for target or extra make the casts in onClick throw ClassCastException.
 */
class PrivacyPolicyClickListener2(private val type: Int,private val target:Any,private val extra:Any) : View.OnClickListener {

    override fun onClick(v: View) {
        if (type == 0) {
            (target as PaywallYearlyBinding).privacyPolicy.disableTemporarily(1000)

            (extra as PaywallDialogStepsYearlyFragment).viewModel.cosplayDataSource.logProPrivacy(
                extra.viewModel.paywallData?.ref,
                extra.viewModel.paywallVariant,
                extra.viewModel.paywallData?.filter
            )
            // Built from the privacy link resource and then the privacy title resource.
            val action = ActionYearlyPaywallToWebview(
                extra.getString(R.string.commonlib_privacy_policy_link),
                extra.getString(R.string.cosplaylib_privacy_policy)
            )

            // A null activityListener skips navigation after the event is already logged.
            extra.activityListener?.navigate(action, null)
        }else{

            // Only runs the callback when some text has been entered
            if ((target as DreamAiEditTextViewFrame).binding.editText.getImmediateText().isNotEmpty()){
                (extra as Function0<*>).invoke()
            }
        }
    }
}
