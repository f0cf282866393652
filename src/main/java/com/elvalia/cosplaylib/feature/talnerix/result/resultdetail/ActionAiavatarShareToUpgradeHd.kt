/*
 * A NavDirections for the action_aiavatar_share_to_upgrade_hd action, passing an optional
 * PaywallData under the key destination. arguments builds a new Bundle each time it is read.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable

public data class ActionAiavatarShareToUpgradeHd(
  public val destination: PaywallData?,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_aiavatar_share_to_upgrade_hd

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check looks at the class, not the value, so the same branch runs on every call, even
      // when destination is null.
      if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
        result.putParcelable("destination", this.destination)
      } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
        result.putSerializable("destination", this.destination as Serializable?)
      } else {
        // Only hit if PaywallData is neither Parcelable nor Serializable, making arguments
        // unusable.
        throw UnsupportedOperationException(PaywallData::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
