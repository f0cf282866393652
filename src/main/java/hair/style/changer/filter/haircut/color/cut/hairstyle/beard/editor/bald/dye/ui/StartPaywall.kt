/*
 * Shows one of two paywall fragments for the given PaywallData. It first makes sure the
 * UserSegmentProvider singleton exists and creates the SurveySelectionDataSource that the provider
 * depends on when it is missing. It then reads the user's segment key. When the acquisition check
 * asks for a reminder paywall, that fragment gets the source event name and filter. Otherwise the
 * tricky paywall gets a cover built from the PaywallData kind, weekly and yearly product ids, and
 * the segment as test data. The chosen fragment is shown through the activity's fragment manager.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import acquisition.AcquisitionEnvironment
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentRequest
import fragmenttransaction.FragmentTransactionHelper
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource

/**
 * Starts the paywall for the given [PaywallData].
 *
 * Chooses [ReminderPaywallFragment] if [AcquisitionEnvironment.shouldShowReminderPaywall]
 * returns true; chooses [TrickyPaywallFragment] otherwise.
 *
 * @param activity The activity to start paywall from
 * @param paywallData The paywall data containing source, filter, and paywall type info
 */
suspend fun startPaywall(
    activity: AppCompatActivity,
    paywallData: PaywallData
) {
    // The order matters: the survey data source must exist before the segment provider is built
    // around it, and both stay in static instance fields for reuse on later calls.
    if (UserSegmentProvider.instance == null) {
        if (SurveySelectionDataSource.instance == null) {
            SurveySelectionDataSource.instance = SurveySelectionDataSource(activity)
        }
        UserSegmentProvider.instance =
            UserSegmentProvider(dataSource = SurveySelectionDataSource.instance!!)
    }
    val userSegment = UserSegmentProvider.instance!!.getUserSegment()
    val location =
        userSegment.segmentKey
    // The segment key goes in as a single "segment" pair; only the tricky request receives this
    // test data, because the reminder request passes null.
    val paywallTestData = PaywallTestData(
        null,
        null,
        listOf(
            "segment" to location
        )
    )
    val showReminderPaywall = AcquisitionEnvironment.shouldShowReminderPaywall()
    val paywallFragment =
        if (showReminderPaywall) {
            // The reminder request always shows its continue button and carries no cover images or product
            // ids, so the PaywallData kind has no effect on this path.
            ReminderPaywallFragment().apply {
                arguments =
                    Bundle().apply {
                        putParcelable(
                            "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST",
                            ReminderPaywallFragmentRequest(
                                requestKey = "REQUEST_KEY_HAIR_COLOR_FLOW_REMINDER_PAYWALL",
                                imageUrl = paywallData.filter,
                                paywallSource = paywallData.source.eventName,
                                paywallTestData = null,
                                isContinueButtonVisible = true
                            )
                        )
                    }
            }
        } else {
            // The ProductLoader is created and stored on first use; the yearly lookup repeats the
            // check, finds the instance stored here, and so both ids come from one loader.
            val productLoader = ProductLoader.instance ?: ProductLoader().also { ProductLoader.instance = it }
            val weeklyProductId = productLoader.weeklyProductId
            val yearlyProductId = (ProductLoader.instance ?: ProductLoader().also { ProductLoader.instance = it }).yearlyProductId
            // The when covers both PaywallData kinds: before/after data becomes a BeforeAfter
            // cover, and single-image data becomes a Single cover.
            val coverImageData =
                when (paywallData) {
                    is PaywallData.BeforeAfterImagePaywallData ->
                        TrickyPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImage = paywallData.beforeImage,
                            afterImage = paywallData.afterImage
                        )
                    is PaywallData.SingleImagePaywallData ->
                        TrickyPaywallFragmentRequest.CoverImageData.Single(imageData = paywallData.image)
                }
            TrickyPaywallFragment().apply {
                arguments =
                    Bundle().apply {
                        putParcelable(
                            "ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST",
                            TrickyPaywallFragmentRequest(
                                requestKey = "REQUEST_KEY_HAIR_COLOR_FLOW_HIDDEN_PAYWALL",
                                coverImageData = coverImageData,
                                paywallSource = paywallData.source.eventName,
                                imageUrl = paywallData.filter,
                                paywallId = null,
                                testData = paywallTestData,
                                trickyPaywallProductInfo =
                                    PaywallProductInfo.TrickyPaywallProductInfo(
                                        weeklyProduct = weeklyProductId,
                                        yearlyProduct = yearlyProductId
                                    ),
                                false,
                                null
                            )
                        )
                    }
            }
        }
    // Which fragment appears depends only on the acquisition check above, never on the PaywallData
    // source.
    FragmentTransactionHelper.showFragment(
        activity.supportFragmentManager,
        paywallFragment
    )
}
