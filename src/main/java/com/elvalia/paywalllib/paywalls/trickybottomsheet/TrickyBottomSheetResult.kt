/*
 * What the tricky bottom sheet hands back to the screen that opened it: a purchase, or the user
 * turning the offer down.
 */
package com.elvalia.paywalllib.paywalls.trickybottomsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TrickyBottomSheetResult : Parcelable {
    @Parcelize
    object Purchased : TrickyBottomSheetResult()

    @Parcelize
    object RejectButtonClicked : TrickyBottomSheetResult()
}
