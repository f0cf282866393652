/*
 * Shows the survey-flow paywall. Inside the activity's lifecycleScope it makes sure the selection
 * source and user segment singletons exist, builds segmented paywall data with the ONBOARDING
 * source, and then builds either a reminder or a tricky paywall fragment according to
 * AcquisitionEnvironment. Unlike the settings flow, the paywall data comes from the provider
 * rather than the caller, and product IDs are loaded only on the tricky branch. The request
 * reaches the fragment through its arguments bundle before the fragment is added.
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

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallDataProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource

import kotlinx.coroutines.launch

import acquisition.AcquisitionEnvironment
import fragmenthelper.addFragment

/**
 * Called by surveyInitialize after the selections are saved, so a segment provider built here
 * wraps the source that holds them.
 */
internal fun SurveyFlow.surveyStartPaywall(activity: AppCompatActivity) {
    activity.lifecycleScope.launch {

        // The selection source must exist before the segment provider, whose constructor takes it,
        // and each is created only when absent.
        if (UserSegmentProvider.instance == null) {
            if (SurveySelectionDataSource.instance == null) {
                SurveySelectionDataSource(activity).also {
                    SurveySelectionDataSource.instance = it
                }
            }

            UserSegmentProvider(SurveySelectionDataSource.instance!!).also {
                UserSegmentProvider.instance = it
            }
        }

        // The segment key becomes the "segment" user property of the test data passed to the
        // tricky paywall.
        val paywallSegmentKey = UserSegmentProvider.instance!!.getUserSegment().segmentKey

        val paywallTestData = PaywallTestData(
            userProperties = listOf("segment" to paywallSegmentKey)
        )

        // Paywall data is chosen by the provider for the ONBOARDING source, and its subtype later
        // picks the tricky paywall's cover.
        val paywallDataProvider =
            PaywallDataProvider.getInstance(activity.applicationContext)
        val paywallData =
            paywallDataProvider.createSegmentedPaywallData(
                PaywallSource.ONBOARDING
            )

        val paywallFragment: Fragment

        // The reminder request needs only the filter image URL and the source event name, so no
        // products are loaded on this branch.
        if (AcquisitionEnvironment.isReminderPaywall()) {
            val reminderPaywallRequest = ReminderPaywallFragmentRequest(
                requestKey = "REQUEST_KEY_SURVEY_FLOW_REMINDER_PAYWALL",
                imageUrl = paywallData.filter,
                paywallSource = paywallData.source.eventName,
                isContinueButtonVisible = true
            )

            paywallFragment = ReminderPaywallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST",
                        reminderPaywallRequest
                    )
                }
            }
        } else {
            // Weekly and yearly IDs come from one shared ProductLoader, which is created and
            // registered on first use.
            if (ProductLoader.instance == null) {
                ProductLoader().also {
                    ProductLoader.instance = it
                }
            }
            val weeklyProductId = ProductLoader.instance!!.weeklyProductId
            if (ProductLoader.instance == null) {
                ProductLoader().also {
                    ProductLoader.instance = it
                }
            }
            val yearlyProductId = ProductLoader.instance!!.yearlyProductId

            // An exhaustive when over the two PaywallData subtypes picks the cover: before-after
            // data gives a two-image cover and single-image data a one-image cover.
            val trickyPaywallRequest = TrickyPaywallFragmentRequest(
                requestKey = "REQUEST_KEY_SURVEY_FLOW_HIDDEN_PAYWALL",
                coverImageData = when (paywallData) {
                    is PaywallData.BeforeAfterImagePaywallData -> TrickyPaywallFragmentRequest.CoverImageData.BeforeAfter(
                        paywallData.beforeImage,
                        paywallData.afterImage
                    )
                    is PaywallData.SingleImagePaywallData -> TrickyPaywallFragmentRequest.CoverImageData.Single(
                        paywallData.image
                    )
                },
                paywallSource = paywallData.source.eventName,
                imageUrl = paywallData.filter,
                testData = paywallTestData,
                trickyPaywallProductInfo = PaywallProductInfo.TrickyPaywallProductInfo(
                    weeklyProduct = weeklyProductId,
                    yearlyProduct = yearlyProductId
                )
            )

            paywallFragment = TrickyPaywallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST",
                        trickyPaywallRequest
                    )
                }
            }
        }

        // Both branches assign paywallFragment once, so it is definitely set here; the request
        // keys differ from the settings flow's.
        activity.supportFragmentManager.addFragment(paywallFragment)
    }
}
