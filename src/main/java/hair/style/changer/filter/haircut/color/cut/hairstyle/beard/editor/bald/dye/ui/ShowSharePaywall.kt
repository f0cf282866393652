/*
 * Shows a paywall after the share screen reports a pro click. Paywall data is built from the
 * click's own source and saved on the flow before anything else happens. A coroutine on the
 * activity's lifecycle scope then gets the user segment and picks the reminder or tricky paywall
 * from the acquisition setting. The chosen paywall replaces the current fragment, and the function
 * itself returns once that coroutine is launched.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import acquisition.AcquisitionEnvironment
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentRequest
import fragment.FragmentTransactionHelper
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallDataProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragmentResultAction
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource
import kotlinx.coroutines.launch

internal suspend fun FaceEditorFlow.showSharePaywall(
    activity: AppCompatActivity,
    shareFragmentAction: ShareFragmentResultAction.ProClicked,
) {
    // The action is already typed as ProClicked, so no cast is needed, and its source is passed
    // straight through with no purchase-intent source.
    val paywallData = PaywallDataProvider.Factory
        .getInstance(activity.applicationContext)
        .createPaywallData(
            source = (shareFragmentAction).source,
            filter = null,
        )
    // This is set before launching, so the flow holds this paywall data even while the segment
    // lookup is still pending.
    this.paywallData = paywallData

    // Work inside is tied to the activity's lifecycleScope and stops if the activity is destroyed
    // first.
    activity.lifecycleScope.launch {
        // Shared segment provider, created on first use
        if (UserSegmentProvider.instance == null) {
            if (SurveySelectionDataSource.instance == null) {
                SurveySelectionDataSource.instance = SurveySelectionDataSource(activity)
            }
            UserSegmentProvider.instance = UserSegmentProvider(SurveySelectionDataSource.instance!!)
        }
        val userSegmentProvider = UserSegmentProvider.instance!!
        val userSegment = userSegmentProvider.getUserSegment()
        // The test data holds a single ("segment", key) pair, and it is used only if the tricky
        // paywall is chosen.
        val paywallTestData = PaywallTestData(
            null,
            null,
            listOf(
                Pair("segment", userSegment.segmentKey)
            )
        )

        // When the reminder paywall is enabled, the request gets only the filter and the source's
        // event name, under the reminder request key.
        val paywallFragment = if (AcquisitionEnvironment.isReminderPaywallEnabled()) {
            val request = ReminderPaywallFragmentRequest(
                "REQUEST_KEY_FACE_EDITOR_FLOW_REMINDER_PAYWALL",
                paywallData.filter,
                paywallData.source.eventName,
                null,
                true,
                null,
            )
            ReminderPaywallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST", request)
                }
            }
        } else {
            // Product ids are read from the shared ProductLoader, which is created on first need.
            if (ProductLoader.instance == null) {
                ProductLoader.instance = ProductLoader()
            }
            val weeklyProductId = ProductLoader.instance!!.weeklyProductId
            if (ProductLoader.instance == null) {
                ProductLoader.instance = ProductLoader()
            }
            val yearlyProductId = ProductLoader.instance!!.yearlyProductId

            // The cover follows the data's kind: one image for a single-image paywall, or a before
            // and after pair.
            val coverImageData = when (paywallData) {
                is PaywallData.SingleImagePaywallData -> {
                    TrickyPaywallFragmentRequest.CoverImageData.Single(
                        paywallData.image,
                    )
                }

                is PaywallData.BeforeAfterImagePaywallData -> {
                    TrickyPaywallFragmentRequest.CoverImageData.BeforeAfter(
                        paywallData.beforeImage,
                        paywallData.afterImage,
                    )
                }
            }

            // The tricky request uses a request key separate from the reminder one and carries the
            // cover, event name, filter, segment data and both product ids.
            val request = TrickyPaywallFragmentRequest(
                "REQUEST_KEY_FACE_EDITOR_FLOW_HIDDEN_PAYWALL",
                coverImageData,
                paywallData.source.eventName,
                paywallData.filter,
                null,
                paywallTestData,
                PaywallProductInfo.TrickyPaywallProductInfo(
                    weeklyProductId,
                    yearlyProductId
                ),
                false,
                null,
            )
            TrickyPaywallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST", request)
                }
            }
        }

        // The fragment swap happens only once the segment has been fetched, inside the launched
        // coroutine.
        FragmentTransactionHelper.replaceFragment(
            activity.supportFragmentManager, paywallFragment
        )
    }
}
