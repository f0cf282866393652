/*
 * Dispatches by type across two unrelated screens. With 0, the target is a PaywallCompactBinding
 * and the owner is the yearly resubscribe fragment, and the tap opens the privacy policy the same
 * way the other link listeners do. Any other type treats the target as a SelectEditPersonData and
 * the owner as its view holder. It then either validates an expanded item or asks for a collapsed
 * one to be expanded.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonAdapter
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.uimodule.extensions.debounce
import cosplayres.StringRes
import app.databinding2.PaywallCompactBinding

class MultiActionClickListener(
    val type: Int,
    val target: Any,
    val owner: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // This bare cast throws ClassCastException on a mismatched target; otherwise it
                // smart-casts target for the lines that follow.
                target as PaywallCompactBinding

                target.privacyPolicy.debounce(delay = 1000L)

                owner as PaywallDialogResubscribeYearlyFragment

                owner.viewModel.cosplayDataSource.logProPrivacy(
                    ref = owner.viewModel.paywallData?.ref,
                    pawId = owner.viewModel.paywallVariant,
                    filter = owner.viewModel.paywallData?.filter
                )

                // The title and link come from string resources through owner, so the fragment
                // must be attached when the tap arrives.
                val webViewAction = PaywallUpgradeToWebviewAction(
                    webViewUrl = owner.getString(StringRes.commonlib_privacy_policy_link),
                    title = owner.getString(StringRes.cosplaylib_privacy_policy)
                )

                owner.activityListener?.navigate(webViewAction, null)


            }

            else -> {
                target as SelectEditPersonData
                owner as SelectEditPersonAdapter.EditPersonViewHolder

                // An expanded item never emits an event. It only shows a validation error when too
                // few items are selected or no option is chosen, then returns; for example, a
                // minSelectionCount of 2 with one selected item shows the error.
                if (target.isExpanded) {

                    if (target.selectedItems.size < target.minSelectionCount || target.selectedOption == null) {
                        target.isValidationErrorShown = true
                        owner.updateValidationState(target)
                    }

                    return
                }

                // A collapsed item reports ItemExpanded through the holder's callback. If the
                // callback is null, the tap has no effect.
                owner.callback?.invoke(
                    SelectEditAdapterEvent.ItemExpanded(target)
                )
            }
        }
    }
}
