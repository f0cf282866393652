/*
 * Carries the key under which SettingsFragment posts its results.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SettingsFragmentRequest(
    val requestKey: String
) : Parcelable
