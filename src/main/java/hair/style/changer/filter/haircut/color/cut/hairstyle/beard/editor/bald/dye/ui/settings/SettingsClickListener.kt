/*
 * Handles one of two clicks, chosen by kind. Kind 0 needs a SettingsFragment and reports Closed.
 * Any other kind needs a ProgressDialog: it disables the title, runs the optional positive
 * listener and then dismisses the dialog.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings

import android.view.View
import progress.dialog.ProgressDialog

class SettingsClickListener(
    val target: Any,
    // 0 closes the settings screen, any other value handles the dialog
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as SettingsFragment).sendResult(SettingsFragmentResultAction.Closed)
            }
            else -> {
                val dialog = target as ProgressDialog
                dialog.binding.titleText.isEnabled = false
                dialog.positiveListener?.invoke()
                dialog.dismiss()
            }
        }
    }
}
