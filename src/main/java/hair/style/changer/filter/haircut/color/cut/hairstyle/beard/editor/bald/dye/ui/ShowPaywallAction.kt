/*
 * Maps a hair-color editor's paywall request to PaywallData, stores it in the flow's paywallData
 * and starts the paywall in the activity's lifecycle scope. Callers must pass a ShowPaywall
 * action, or the cast throws. The function returns once the launch is scheduled and does not wait
 * for the paywall.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elvalia.haircolorlib.ui.HairColorLibFragmentResultAction
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallDataProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource
import kotlinx.coroutines.launch

/**
 * Shows paywall by converting the fragment action to PaywallData and launching paywall.
 *
 * @param activity The activity to start paywall from
 * @param action The result action from fragment containing paywall data
 */
suspend fun HairColorFlow.showPaywallAction(
    activity: AppCompatActivity,
    action: HairColorLibFragmentResultAction
) {
    val paywallAction = action as HairColorLibFragmentResultAction.ShowPaywall
    val paywallDataRepoHelper = PaywallDataProvider.Factory.getInstance(activity.applicationContext)
    // Each of the four request kinds picks its matching PaywallSource; only the two filter kinds
    // carry a filter name, and both process kinds pass null.
    val showPaywallData = when (val ctrl = paywallAction.paywallData) {
        is HairColorLibFragmentResultAction.ShowPaywall.PaywallData.EditFilter ->
            paywallDataRepoHelper.createPaywallData(
                source = PaywallSource.EDIT_FILTER,
                filter = ctrl.filterName
            )
        is HairColorLibFragmentResultAction.ShowPaywall.PaywallData.FilterLimitPro ->
            paywallDataRepoHelper.createPaywallData(
                source = PaywallSource.FILTER_LIMIT_PRO,
                filter = ctrl.filterName
            )
        is HairColorLibFragmentResultAction.ShowPaywall.PaywallData.Process ->
            paywallDataRepoHelper.createPaywallData(
                source = PaywallSource.PROCESS,
                filter = null
            )
        is HairColorLibFragmentResultAction.ShowPaywall.PaywallData.ProcessLimitPro ->
            paywallDataRepoHelper.createPaywallData(
                source = PaywallSource.PROCESS_LIMIT_PRO,
                filter = null
            )
    }
    paywallData = showPaywallData
    // Copying into a local lets the launched coroutine use this call's data even if paywallData is
    // reassigned before it runs.
    val currentPaywallData = paywallData!!
    // On lifecycleScope, the paywall start is cancelled if the activity is destroyed before it
    // runs.
    activity.lifecycleScope.launch { startPaywall(activity, currentPaywallData) }
}
