/*
 * Lists the outcomes SettingsFragment posts: ProClicked with its paywall source, or Closed. Being
 * sealed, it lets the host handle them with an exhaustive when.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings

import android.os.Parcelable
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource
import kotlinx.parcelize.Parcelize

sealed class SettingsFragmentResultAction : Parcelable {
    @Parcelize
    data class ProClicked(val source: PaywallSource) : SettingsFragmentResultAction()

    @Parcelize
    data object Closed : SettingsFragmentResultAction()
}
