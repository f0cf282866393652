/*
 * Routes the settings screen's actions. Closing pops settings off the back stack. A pro click is
 * handed, with the whole action object, to the settings flow.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.SettingsFragmentResultAction
import kotlinx.coroutines.launch

class SettingsResultHandler(
    val activity: AppCompatActivity,
    val flow: SettingsFlow
) : (SettingsFragmentResultAction) -> Unit {
    override operator fun invoke(result: SettingsFragmentResultAction) {
        when (result) {
            is SettingsFragmentResultAction.Closed -> {
                activity.supportFragmentManager.popBackStack()
            }

            is SettingsFragmentResultAction.ProClicked -> {
                // The call runs in the activity's lifecycle scope, so its work is cancelled along
                // with the activity.
                activity.lifecycleScope.launch {
                    flow.settingsInitialize(activity, result)
                }
            }
        }
    }
}
