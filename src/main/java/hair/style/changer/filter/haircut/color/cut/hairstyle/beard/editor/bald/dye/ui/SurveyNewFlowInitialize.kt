/*
 * Shows the onboarding paywall. It creates the shared survey and segment singletons if needed,
 * reads the user's segment, and builds segmented paywall data for the onboarding source. It then
 * picks one of two paywall fragments, passes it its request as a parcelable argument, and makes it
 * replace the current fragment. All of this runs in the activity's lifecycle scope, so it is
 * cancelled if the activity is destroyed.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentRequest
import environment.AcquisitionEnvironment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallDataProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource
import kotlinx.coroutines.launch
import navigation.FragmentTransactionHelper

class SurveyNewFlow {

    /**
     * Returns at once. The paywall appears later, from a coroutine tied to the activity's
     * lifecycle.
     */
    fun initialize(activity: AppCompatActivity) {

        activity.lifecycleScope.launch {
            startPaywall(activity)
        }
    }

    /**
     * Launches its own coroutine as well, so the caller never waits for the segment lookup or the
     * fragment transaction.
     */
    private fun startPaywall(activity: AppCompatActivity) {

        activity.lifecycleScope.launch {

            // Creates the singletons in dependency order, because the segment provider needs a
            // data source. An existing provider is reused with whatever source it was built with,
            // and the !! below holds because this block fills the instance when it is null.
            if (UserSegmentProvider.instance == null) {
                if (SurveySelectionDataSource.instance == null) {
                    SurveySelectionDataSource.instance =
                        SurveySelectionDataSource(activity)
                }
                UserSegmentProvider.instance =
                    UserSegmentProvider(SurveySelectionDataSource.instance!!)
            }

            val userSegment = UserSegmentProvider.instance!!.getUserSegment()

            // The segment key travels as one "segment" parameter. For example, key "a" gives
            // [("segment", "a")]. Only the tricky branch passes it on.
            val params = listOf("segment" to userSegment.segmentKey)

            val paywallTestData = PaywallTestData(null, null, params)

            val paywallData = PaywallDataProvider.Factory.getInstance(activity.applicationContext)
                .createSegmentedPaywallData(paywallSource = PaywallSource.ONBOARDING)

            val paywallFragment: Fragment

            // With reminders disabled the tricky paywall is shown, and otherwise the reminder
            // paywall. paywallFragment is assigned exactly once in each branch.
            if (AcquisitionEnvironment.isReminderEnabled().not()) {

                if (ProductLoader.instance == null) {
                    ProductLoader.instance = ProductLoader()
                }

                val weeklyId = ProductLoader.instance!!.weeklyProductId
                if (ProductLoader.instance == null) {
                    ProductLoader.instance = ProductLoader()
                }
                val yearlyId = ProductLoader.instance!!.yearlyProductId

                val productInfo =
                    PaywallProductInfo.TrickyPaywallProductInfo(weeklyId, yearlyId)
                // This when has no else branch, so these two data kinds must cover every
                // PaywallData. A before/after pair or a single image maps to the matching cover
                // type.
                val coverImageData =
                    when (paywallData) {
                        is PaywallData.BeforeAfterImagePaywallData -> TrickyPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            paywallData.beforeImage,
                            paywallData.afterImage
                        )

                        is PaywallData.SingleImagePaywallData -> TrickyPaywallFragmentRequest.CoverImageData.Single(
                            paywallData.image
                        )
                    }

                // No paywall id, no bullets and no close callback are set.
                val request = TrickyPaywallFragmentRequest(
                    requestKey = "REQUEST_KEY_SURVEY_NEW_FLOW_HIDDEN_PAYWALL",
                    coverImageData = coverImageData,
                    paywallSource = paywallData.source.eventName,
                    imageUrl = paywallData.filter,
                    paywallId = null,
                    testData = paywallTestData,
                    trickyPaywallProductInfo = productInfo,
                    showBullets = false,
                    onCloseClicked = null
                )

                paywallFragment = TrickyPaywallFragment()

                val args = Bundle()
                args.putParcelable(
                    "ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST", request
                )

                paywallFragment.arguments = args
            } else {

                // No test data is passed here, so the segment never reaches this paywall. The
                // continue button is kept visible.
                val reminderPaywallFragmentRequest = ReminderPaywallFragmentRequest(
                    requestKey = "REQUEST_KEY_SURVEY_NEW_FLOW_REMINDER_PAYWALL",
                    imageUrl = paywallData.filter,
                    paywallSource = paywallData.source.eventName,
                    paywallTestData = null,
                    isContinueButtonVisible = true
                )

                val reminderPaywallFragment = ReminderPaywallFragment()
                val args = Bundle()
                args.putParcelable(
                    "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST",
                    reminderPaywallFragmentRequest
                )
                reminderPaywallFragment.arguments = args

                paywallFragment = reminderPaywallFragment
            }

            // Whatever fragment is current is replaced by the chosen paywall.
            FragmentTransactionHelper.replaceFragment(
                activity.supportFragmentManager, paywallFragment
            )
        }
    }
}
