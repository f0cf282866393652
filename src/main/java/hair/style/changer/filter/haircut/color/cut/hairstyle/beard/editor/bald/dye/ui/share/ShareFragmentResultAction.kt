/*
 * Lists the outcomes a share screen reports back: go home, open the paywall with a given source,
 * or close. Parcelize generates each variant's parcel code, so they can travel in a Bundle.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.os.Parcelable

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource

import kotlinx.parcelize.Parcelize

sealed class ShareFragmentResultAction : Parcelable {
    @Parcelize
    data object HomeClicked : ShareFragmentResultAction()

    @Parcelize
    data class ProClicked(val source: PaywallSource) : ShareFragmentResultAction()

    @Parcelize
    data object Closed : ShareFragmentResultAction()
}
