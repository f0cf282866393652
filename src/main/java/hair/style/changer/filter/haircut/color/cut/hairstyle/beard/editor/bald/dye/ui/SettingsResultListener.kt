/*
 * Handles settings screen results. Closed pops one back stack entry. ProClicked launches
 * homeFlowInitializeCoroutine in the activity's lifecycle scope, passing it the action and the HomeFlow
 * given in the constructor.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import callback.OneArgCallback
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.SettingsFragmentResultAction
import kotlinx.coroutines.launch

class SettingsResultListener(
    private val activity: AppCompatActivity,
    private val flow: HomeFlow,
) : OneArgCallback<Any, Unit> {

    override fun invoke(resultAction: Any) {
        // Any argument that is not a SettingsFragmentResultAction throws ClassCastException here.
        when (val settingsFragmentResultAction = resultAction as SettingsFragmentResultAction) {
            SettingsFragmentResultAction.Closed -> {
                activity.supportFragmentManager.popBackStack()
            }

            is SettingsFragmentResultAction.ProClicked -> {
                // The coroutine is cancelled along with the activity's lifecycle.
                activity.lifecycleScope.launch {
                    homeFlowInitializeCoroutine(activity, settingsFragmentResultAction, flow)
                }
            }
        }
    }
}
