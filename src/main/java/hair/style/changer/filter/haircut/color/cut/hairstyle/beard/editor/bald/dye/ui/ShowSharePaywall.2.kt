/*
 * Handles a share screen's pro click by building PaywallData from the click's source with no
 * filter, storing it in the flow's paywallData and starting the paywall in the activity's
 * lifecycle scope; it returns as soon as the launch is scheduled.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallDataProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragmentResultAction
import kotlinx.coroutines.launch

/**
 * Shows paywall from share fragment result (ProClicked). Converts ShareFragmentResultAction
 * to PaywallData and sets paywallData + starts paywall.
 *
 * @param activity The activity to start paywall from
 * @param action ShareFragmentResultAction (e.g. ProClicked with paywall source)
 */
suspend fun HairColorFlow.showSharePaywall(
    activity: AppCompatActivity,
    action: ShareFragmentResultAction
) {
    val paywallDataRepoHelper = PaywallDataProvider.Factory.getInstance(activity.applicationContext)
    // Only ProClicked is accepted; any other ShareFragmentResultAction throws ClassCastException
    // at this cast.
    val source = (action as ShareFragmentResultAction.ProClicked).source
    val data = paywallDataRepoHelper.createPaywallData(source = source, filter = null)
    paywallData = data
    // The local copy keeps this call's data for the coroutine even if paywallData changes before
    // it runs.
    val currentPaywallData = paywallData!!
    activity.lifecycleScope.launch { startPaywall(activity, currentPaywallData) }
}
