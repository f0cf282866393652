/*
 * Responds to a settings pro click. Inside a coroutine bound to the activity's lifecycle, it
 * builds paywall data for the click's source and passes it to settingsStartPaywall, which shows
 * the paywall.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallDataProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.SettingsFragmentResultAction

import kotlinx.coroutines.launch

internal fun SettingsFlow.settingsInitialize(
    activity: AppCompatActivity,
    action: SettingsFragmentResultAction
) {
    val context = activity.applicationContext

    activity.lifecycleScope.launch {
        val paywallDataProvider = PaywallDataProvider.getInstance(context)
        (action as SettingsFragmentResultAction.ProClicked).let {
            val paywallData = paywallDataProvider.createPaywallData(action.source, null)
            settingsStartPaywall(activity, paywallData)
        }
    }

}
