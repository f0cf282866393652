/*
 * Shows a paywall for the settings flow by assembling a paywall fragment and adding it to the
 * activity. It lazily creates the shared singletons it needs in dependency order: survey
 * selections, then user segment, then product loader. It then reads the segment key and product
 * IDs and picks the reminder or tricky paywall according to AcquisitionEnvironment. The chosen
 * request is stored in the fragment's arguments bundle before the fragment is added, and all of
 * this runs in the activity's lifecycleScope.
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
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource

import kotlinx.coroutines.launch

import acquisition.AcquisitionEnvironment
import fragmenthelper.addFragment

internal fun settingsStartPaywall(
    activity: AppCompatActivity,
    paywallData: PaywallData
) {
    activity.lifecycleScope.launch {
        // The segment provider is built only when absent. It needs a selection source, so that
        // source is created and registered first if missing, which keeps the !! below non-null.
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

        // Reading the segment key here relies on the block above having registered a provider.
        val paywallSegmentKey =
            UserSegmentProvider.instance!!.getUserSegment().segmentKey

        val paywallTestData = PaywallTestData(
            userProperties = listOf("segment" to paywallSegmentKey)
        )

        // Both product IDs come from the same shared ProductLoader, which is created and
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

        val paywallFragment: Fragment

        // AcquisitionEnvironment decides the paywall type. The reminder request carries only the
        // filter image URL and the source's event name, while the tricky request also takes cover
        // images, test data and product IDs.
        if (AcquisitionEnvironment.isReminderPaywall()) {
            val reminderPaywallRequest = ReminderPaywallFragmentRequest(
                requestKey = "REQUEST_KEY_SETTINGS_FLOW_REMINDER_PAYWALL",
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
            // The when has no else, so the two PaywallData subtypes cover every case: before-after
            // data yields a two-image cover and single-image data a one-image cover.
            val trickyPaywallRequest = TrickyPaywallFragmentRequest(
                requestKey = "REQUEST_KEY_SETTINGS_FLOW_HIDDEN_PAYWALL",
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

        // Each branch assigns paywallFragment exactly once, so it is definitely set here; its
        // request key differs from the survey flow's.
        activity.supportFragmentManager.addFragment(paywallFragment)
    }
}
