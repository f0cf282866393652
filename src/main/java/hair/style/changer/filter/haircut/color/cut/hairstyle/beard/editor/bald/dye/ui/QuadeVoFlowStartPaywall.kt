/*
 * Shows a paywall for the color analysis plus flow. It first makes sure the shared
 * SurveySelectionDataSource, UserSegmentProvider and ProductLoader instances exist, then reads the
 * user segment and product ids from them. The acquisition variant picks the reminder or the tricky
 * paywall. The chosen request goes into the fragment's arguments Bundle, and the fragment is added
 * through the activity's supportFragmentManager. As a suspend function it must run in a coroutine,
 * such as the one launched when images are selected.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import acquisition.AcquisitionEnvironmentHolder
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentRequest
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource
import navigation.addFragment

internal suspend fun AppCompatActivity.startPaywallContent(paywallData: PaywallData) {
    // UserSegmentProvider is built on SurveySelectionDataSource, so the data source is created
    // first. Both live in shared instance fields, so later calls reuse what the first call made.
    if (UserSegmentProvider.instance == null) {
        if (SurveySelectionDataSource.instance == null) {
            SurveySelectionDataSource.instance = SurveySelectionDataSource(this)
        }
        UserSegmentProvider.instance = UserSegmentProvider(SurveySelectionDataSource.instance!!)
    }

    // The test data carries only the segment key, under the name segment, and only the tricky
    // branch passes it on.
    val testData = PaywallTestData(
        null,
        null,
        listOf(
            "segment" to UserSegmentProvider.instance!!.getUserSegment().segmentKey
        ),
    )

    if (ProductLoader.instance == null) {
        ProductLoader.instance = ProductLoader()
    }

    // Only the tricky paywall uses the weekly and yearly product ids.
    val colorAnalysisWeeklyProduct = ProductLoader.instance!!.weeklyProductId
    if (ProductLoader.instance == null) {
        ProductLoader.instance = ProductLoader()
    }

    val colorAnalysisYearlyProduct = ProductLoader.instance!!.yearlyProductId

    // The acquisition variant alone decides the branch: the reminder paywall if true, the tricky
    // paywall otherwise.
    val isReminder = AcquisitionEnvironmentHolder.isReminderVariant()

    val fragment =
        if (isReminder) {
            val reminderPaywallFragmentRequest = ReminderPaywallFragmentRequest(
                "analysis_plus_flow_subscription_reviewer",
                paywallData.filter,
                paywallData.source.eventName,
                null,
                true,
                null,
            )

            ReminderPaywallFragment().apply {
                // The request goes in as a Parcelable under this key, so it survives with the
                // arguments if the fragment is recreated.
                arguments = Bundle().apply {
                    putParcelable(
                        "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST",
                        reminderPaywallFragmentRequest
                    )
                }
            }
        } else {
            val trickyPaywallFragmentRequest = TrickyPaywallFragmentRequest(
                "analysis_plus_flow_subscription",
                TrickyPaywallFragmentRequest.CoverImageData.Single(
                    R.drawable.paywall_asset_color_analysis_plus,
                ),
                paywallData.source.eventName,
                paywallData.filter,
                null,
                testData,
                PaywallProductInfo.TrickyPaywallProductInfo(
                    colorAnalysisWeeklyProduct,
                    colorAnalysisYearlyProduct,
                ),
                false,
                null,
            )

            TrickyPaywallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST",
                        trickyPaywallFragmentRequest
                    )
                }
            }
        }

    // Both branches end here, and the chosen paywall is added to the activity's fragment manager.
    supportFragmentManager.addFragment(fragment)
}
