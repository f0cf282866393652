/*
 * Shows a paywall from the home flow after the settings screen reports a pro click. The function
 * builds paywall data from the click's source, then starts a coroutine tied to the activity's
 * lifecycle. That coroutine creates the shared survey and segment singletons if they are missing,
 * reads the segment key, and builds a reminder or a tricky paywall fragment depending on
 * AcquisitionEnvironment. The request is passed in the fragment's arguments and the fragment is
 * shown through the activity's fragment manager. The function only launches this work and does not
 * wait for it, so the paywall appears after the function returns.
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
import fragmentutils.showFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallDataProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.SettingsFragmentResultAction
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource
import kotlinx.coroutines.launch
import acquisition.AcquisitionEnvironment

suspend fun homeFlowInitializeCoroutine(
    activity: AppCompatActivity,
    settingsFragmentResultAction: SettingsFragmentResultAction,
    homeFlow: HomeFlow
) {
    val applicationContext = activity.applicationContext
    // The action is cast to ProClicked to read its source, so any other
    // SettingsFragmentResultAction subtype throws ClassCastException here, before anything is
    // launched.
    val paywallData = PaywallDataProvider.getInstance(applicationContext).createPaywallData(
        source = (settingsFragmentResultAction as SettingsFragmentResultAction.ProClicked).source
    )

    // Shows the paywall once the user segment is known
    activity.lifecycleScope.launch {
        // The provider is built on top of the survey data source, so that source is created first.
        // Both are process-wide singletons, so whichever flow runs first creates them and later
        // paywalls reuse them.
        if (UserSegmentProvider.instance == null) {
            if (SurveySelectionDataSource.instance == null) {
                SurveySelectionDataSource.instance = SurveySelectionDataSource(activity)
            }
            UserSegmentProvider.instance = UserSegmentProvider(SurveySelectionDataSource.instance!!)
        }
        val segmentKey = UserSegmentProvider.instance!!.getUserSegment().segmentKey
        // The first two values are left null and the only entry is the segment pair; for example,
        // a segment key "k" yields the single pair ("segment", "k").
        val paywallTestData = PaywallTestData(null, null, listOf("segment" to segmentKey))

        val fragment: Fragment
        // Only the tricky branch uses paywallTestData and the product ids; the reminder request
        // gets just the filter id and the source's event name.
        if (AcquisitionEnvironment.isReminderPaywallEnabled()) {
            val request = ReminderPaywallFragmentRequest(
                "REQUEST_KEY_HOME_FLOW_REMINDER_PAYWALL",
                paywallData.filter,
                paywallData.source.eventName,
                null,
                true,
                null
            )
            fragment = ReminderPaywallFragment()
            val bundle = Bundle()
            // Keeping the request in the arguments Bundle lets it be restored when the framework
            // recreates the fragment.
            bundle.putParcelable("ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST", request)
            fragment.arguments = bundle
        } else {
            // ProductLoader is created on demand so the weekly and yearly ids can be read even if
            // no earlier screen set it up.
            if (ProductLoader.instance == null) {
                ProductLoader.instance = ProductLoader()
            }
            val weeklyProductId = ProductLoader.instance!!.weeklyProductId
            if (ProductLoader.instance == null) {
                ProductLoader.instance = ProductLoader()
            }
            val yearlyProductId = ProductLoader.instance!!.yearlyProductId

            // Each PaywallData subtype maps to one cover: before/after images or a single image.
            // Because this when is used as a value, it must cover every subtype.
            val coverImageData = when (paywallData) {
                is PaywallData.BeforeAfterImagePaywallData -> TrickyPaywallFragmentRequest.CoverImageData.BeforeAfter(
                    paywallData.beforeImage,
                    paywallData.afterImage
                )
                is PaywallData.SingleImagePaywallData -> TrickyPaywallFragmentRequest.CoverImageData.Single(
                    paywallData.image
                )
            }

            // This request key is specific to the home flow, which keeps its results apart from
            // the settings-flow keys used by the deep-link path.
            val request = TrickyPaywallFragmentRequest(
                "REQUEST_KEY_HOME_FLOW_HIDDEN_PAYWALL",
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

        // lifecycleScope runs on the main dispatcher, so the fragment transaction happens on the
        // main thread. If the activity is destroyed first, the coroutine is cancelled and nothing
        // is shown.
        activity.supportFragmentManager.showFragment(fragment)
    }
}
