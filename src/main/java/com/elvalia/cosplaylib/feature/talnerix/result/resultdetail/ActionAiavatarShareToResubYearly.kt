/*
 * A NavDirections for the action_aiavatar_share_to_resub_yearly action, carrying a nullable
 * PaywallData under the key destination. Each read of arguments builds a fresh Bundle.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable

public data class ActionAiavatarShareToResubYearly(
  public val destination: PaywallData?,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_aiavatar_share_to_resub_yearly

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The branch depends only on the PaywallData class, so every read takes the same path, and a
      // null destination is stored as null either way.
      if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
        result.putParcelable("destination", this.destination)
      } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
        result.putSerializable("destination", this.destination as Serializable?)
      } else {
        // Reached only when PaywallData is neither Parcelable nor Serializable, so every read of
        // arguments would throw.
        throw UnsupportedOperationException(PaywallData::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
