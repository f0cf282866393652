/*
 * A Parcelable result of the paywall: it was either closed or a purchase completed.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CosplayPaywallResultAction : Parcelable {
    @Parcelize
    data object Closed : CosplayPaywallResultAction()
    @Parcelize
    data object Purchased : CosplayPaywallResultAction()
}
