/*
 * Parcelable argument carrying the key the home fragment posts results under.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class HomeFragmentRequest(
    val requestKey: String
) : Parcelable
