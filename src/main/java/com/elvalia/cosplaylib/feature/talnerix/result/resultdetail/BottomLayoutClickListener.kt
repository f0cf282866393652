/*
 * The unlock bar under the result carousel: opens the resubscribe paywall that unlocks saving and
 * sharing without the watermark, with the same request and source ids as the save and share
 * buttons' paywall.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.view.View
import com.elvalia.cosplaylib.paywall.data.PaywallData

class BottomLayoutClickListener(private val fragment: ResultDetailFragmentAll) : View.OnClickListener {
    override fun onClick(v: View) {
        val paywallData = PaywallData(null, null, "exportUnlock", null, fragment.viewModel.paywallRequestId, fragment.viewModel.paywallSourceId)
        fragment.activityListener?.navigate(ActionAiavatarShareToUnlock(paywallData), null)
    }
}
