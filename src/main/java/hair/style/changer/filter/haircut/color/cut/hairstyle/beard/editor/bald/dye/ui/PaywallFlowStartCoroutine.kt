/*
 * Opens a paywall from a subscription deep link. The function maps the link to a PaywallSource and
 * builds paywall data for it. It then gets the user segment through the same lazily created
 * singletons the home flow uses, and picks a reminder or a tricky paywall depending on
 * AcquisitionEnvironment. Unlike the home flow, it runs in the caller's own coroutine, so the
 * fragment is shown before the function returns. The caller must therefore be on the main thread
 * for the fragment transaction.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentRequest
import fragmentutils.showFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallDataProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource
import acquisition.AcquisitionEnvironment

suspend fun paywallFlowStartCoroutine(
    deepLinkData: DeepLinkResult.SubscriptionDeepLinkData,
    activity: AppCompatActivity
) {
    // The first PaywallSource whose eventName equals the link's source is used. A missing or
    // unmatched value falls back to UNKNOWN, so paywall data is still built.
    val source: PaywallSource =
        PaywallSource.entries.find {
            it.eventName == deepLinkData.source
        } ?: PaywallSource.UNKNOWN
    val applicationContext = activity.applicationContext
    val paywallData = PaywallDataProvider.getInstance(applicationContext).createPaywallData(
        source = source
    )

    // The survey source is created first because the segment provider needs it. If the home flow
    // already set these singletons, they are reused unchanged.
    if (UserSegmentProvider.instance == null) {
        if (SurveySelectionDataSource.instance == null) {
            SurveySelectionDataSource.instance = SurveySelectionDataSource(activity)
        }
        UserSegmentProvider.instance = UserSegmentProvider(SurveySelectionDataSource.instance!!)
    }
    val segmentKey = UserSegmentProvider.instance!!.getUserSegment().segmentKey
    // The segment key is the only entry in the test data. For example, key "k" gives the single
    // pair ("segment", "k").
    val paywallTestData = PaywallTestData(null, null, listOf("segment" to segmentKey))

    val fragment: Fragment
    // The reminder request ignores the segment test data and product ids. Both request keys in
    // this file carry the SETTINGS prefix, not the HOME one.
    if (AcquisitionEnvironment.isReminderPaywallEnabled()) {
        val request = ReminderPaywallFragmentRequest(
            "REQUEST_KEY_SETTINGS_FLOW_REMINDER_PAYWALL",
            paywallData.filter,
            paywallData.source.eventName,
            null,
            true,
            null
        )
        fragment = ReminderPaywallFragment()
        val bundle = Bundle()
        bundle.putParcelable("ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST", request)
        fragment.arguments = bundle
    } else {
        // The loader is created lazily so the weekly and yearly ids are available even when this
        // deep link is the first paywall opened.
        if (ProductLoader.instance == null) {
            ProductLoader.instance = ProductLoader()
        }
        val weeklyProductId = ProductLoader.instance!!.weeklyProductId
        if (ProductLoader.instance == null) {
            ProductLoader.instance = ProductLoader()
        }
        val yearlyProductId = ProductLoader.instance!!.yearlyProductId

        // The cover follows the PaywallData subtype: before/after images or a single image.
        val coverImageData = when (paywallData) {
            is PaywallData.BeforeAfterImagePaywallData -> TrickyPaywallFragmentRequest.CoverImageData.BeforeAfter(
                paywallData.beforeImage,
                paywallData.afterImage
            )
            is PaywallData.SingleImagePaywallData -> TrickyPaywallFragmentRequest.CoverImageData.Single(
                paywallData.image
            )
        }

        // The tricky request combines the cover, the source event name, the filter id, the segment
        // test data and both product ids.
        val request = TrickyPaywallFragmentRequest(
            "REQUEST_KEY_SETTINGS_FLOW_HIDDEN_PAYWALL",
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
            null
        )
        fragment = TrickyPaywallFragment()
        val bundle = Bundle()
        bundle.putParcelable("ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST", request)
        fragment.arguments = bundle
    }

    // Because this runs in the caller's context and not in lifecycleScope, it is not cancelled
    // automatically when the activity is destroyed.
    activity.supportFragmentManager.showFragment(fragment)
}
