/*
 * Handles a reached daily limit. Trial subscribers go to the limit paywall, tagged with source
 * stepDailyExceed and the current path, while everyone else sees a dialog built from string
 * resources.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import app.ui.DailyLimitExceededDialog
import app.ui.DailyLimitExceededDialogData
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import resources.StringRes

internal suspend fun StepTwoFragment.showDailyExceeded() {

    // Only a Verified subscription in TRIAL status counts. A missing or unverified subscription,
    // or any other status, takes the dialog branch.
    val isSubTrialStatus =
        when (val subscription = PayBoxInstance.subscriptionsFlow.first()) {
            is SubscriptionData.Verified -> {
                when (subscription.subStatusType) {
                    SubStatusType.TRIAL -> true
                    else -> false
                }
            }

            else -> false
        }

    if (isSubTrialStatus) {

        val args =
            StepTwoFragmentArgs.fromBundle(requireArguments())
        val action =
            StepTwoDirections.actionSteps2ToPaywallLimit(
                paywallData = PaywallData(null, null, "stepDailyExceed", null, args.path)
            )
        // Navigation goes through BaseFragment's shared helper, with this fragment as the source.
        BaseFragment.navigate(this, action)
    } else {
        val dailyLimitExceededDialog = DailyLimitExceededDialog(context = requireContext())
        dailyLimitExceededDialog.show(
            data = DailyLimitExceededDialogData(
                title = getString(StringRes.cosplaylib_daily_limit),
                subTitle = getString(StringRes.cosplaylib_daily_limit_exp),
                positiveButton = getString(StringRes.cosplaylib_daily_limit_btn)
            )
        ) {
            //OK Button Clicked
            dailyLimitExceededDialog.dialog.dismiss()
            // After dismissal, the activity listener, if one is attached, is told to show an error
            // with a null argument.
            activityListener?.showError(null)
        }
    }

}
