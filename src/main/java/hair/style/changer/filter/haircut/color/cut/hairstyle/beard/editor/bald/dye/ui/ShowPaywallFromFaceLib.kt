/*
 * Shows a paywall when the face editor asks for one. The requested kind is mapped to a
 * PaywallSource, and the resulting paywall data is stored on the flow at once. A coroutine on the
 * activity's lifecycle scope then gets the user segment, creating the shared singletons it needs
 * if absent. It builds either a reminder paywall or a tricky paywall depending on the acquisition
 * setting and swaps it in as the current fragment. The suspend function returns as soon as that
 * coroutine is launched, not when the paywall is shown.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import acquisition.AcquisitionEnvironment
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elvalia.facelib.ui.FaceLibFragmentResultAction
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentRequest
import fragment.FragmentTransactionHelper
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallDataProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource
import kotlinx.coroutines.launch

internal suspend fun FaceEditorFlow.showPaywallFromFaceLib(
    activity: AppCompatActivity,
    faceLibFragmentResultAction: FaceLibFragmentResultAction,
) {
    // Only a ShowPaywall action is accepted here, and any other FaceLibFragmentResultAction makes
    // this cast throw.
    val resultAction = faceLibFragmentResultAction as FaceLibFragmentResultAction.ShowPaywall

    val paywallDataProvider = PaywallDataProvider.Factory.getInstance(activity.applicationContext)

    // The two process cases pass a null purchase-intent source. FilterLimitPro and EditFilter
    // forward their own paywallData.a instead. As an expression, this when has to cover every
    // PaywallData kind of the action.
    val paywallData = when (val paywallData = resultAction.paywallData) {
        is FaceLibFragmentResultAction.ShowPaywall.PaywallData.Process -> {
            paywallDataProvider.createPaywallData(
                source = PaywallSource.PROCESS,
                filter = null,
            )
        }

        is FaceLibFragmentResultAction.ShowPaywall.PaywallData.ProcessLimitPro -> {
            paywallDataProvider.createPaywallData(
                source = PaywallSource.PROCESS_LIMIT_PRO,
                filter = null,
            )
        }

        is FaceLibFragmentResultAction.ShowPaywall.PaywallData.FilterLimitPro -> {
            paywallDataProvider.createPaywallData(
                source = PaywallSource.FILTER_LIMIT_PRO,
                filter = paywallData.filterId,
            )
        }

        is FaceLibFragmentResultAction.ShowPaywall.PaywallData.EditFilter -> {
            paywallDataProvider.createPaywallData(
                source = PaywallSource.EDIT_FILTER,
                filter = paywallData.filterId,
            )
        }
    }
    // This is assigned synchronously, before the coroutine starts, so the flow already holds the
    // data when the paywall fragment is created.
    this.paywallData = paywallData

    // The body runs in the activity's lifecycleScope, so it is cancelled if the activity is
    // destroyed before the fragment is swapped in.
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
        // Only the segment key is sent as test data, as one ("segment", key) pair, and only the
        // tricky request below receives it.
        val paywallTestData = PaywallTestData(
            null,
            null,
            listOf(
                Pair("segment", userSegment.segmentKey)
            )
        )

        // The reminder request carries just the filter and the source's event name. It has no
        // cover images, product ids or segment data.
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
            // The weekly and yearly product ids come from the shared ProductLoader, which is
            // created if it does not exist yet.
            if (ProductLoader.instance == null) {
                ProductLoader.instance = ProductLoader()
            }
            val weeklyProductId = ProductLoader.instance!!.weeklyProductId
            if (ProductLoader.instance == null) {
                ProductLoader.instance = ProductLoader()
            }
            val yearlyProductId = ProductLoader.instance!!.yearlyProductId

            // A single-image paywall gets one cover image, and a before/after paywall passes both
            // images in that order.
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

            // This uses its own request key, distinct from the reminder paywall's key, together
            // with the chosen cover, the event name, the filter, the segment test data and both
            // product ids.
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
        val replaceFragment = paywallFragment
        // The fragment is replaced only after the segment lookup completes, so there can be a
        // delay between the call and the paywall appearing.
        FragmentTransactionHelper.replaceFragment(
            activity.supportFragmentManager,
            replaceFragment,
        )
    }
}
