/*
 * From the result grid to the paywall that unlocks saving and sharing, with the paywall's data
 * under "destination".
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.paywall.data.PaywallData

data class OfflineRetryListener(val destination: PaywallData?) : NavDirections {
    override val actionId: Int = R.id.action_aiavatar_share_to_unlock

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("destination", destination) }
}
