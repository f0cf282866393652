/*
 * A NavDirections for the action_aiavatar_share_to_unlock action, carrying a nullable PaywallData
 * under the key destination. Each read of arguments builds a new Bundle.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable

public data class ActionAiavatarShareToUnlock(
  public val destination: PaywallData?,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_aiavatar_share_to_unlock

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The class check fixes the storage form: Parcelable is tried first, then Serializable. A
      // null destination is stored as a null value under the same key.
      if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
        result.putParcelable("destination", this.destination)
      } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
        result.putSerializable("destination", this.destination as Serializable?)
      } else {
        // Thrown on every read of arguments if PaywallData implements neither interface.
        throw UnsupportedOperationException(PaywallData::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
