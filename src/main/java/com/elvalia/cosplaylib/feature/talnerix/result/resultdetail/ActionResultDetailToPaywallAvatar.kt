/*
 * Navigation action from the result detail screen to the avatar paywall, carrying the paywall
 * data, the upload argument and an optional correlation id. Each read of arguments builds a new
 * Bundle. It stores each object as Parcelable or Serializable according to its declared class,
 * under the keys the destination reads.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable

data class ActionResultDetailToPaywallAvatar(val destination: PaywallData?, val uploadArg: UploadBaseArg, val correlationId: String? = null) : NavDirections {
    override val actionId: Int = R.id.action_result_detail_to_paywall_avatar

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test is on the class, not on the value, so a null destination still takes this
            // branch and is stored as null.
            if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
                result.putParcelable("destination", this.destination as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
                result.putSerializable("destination", this.destination as Serializable?)
            } else {
                // Thrown from the getter, so the failure shows up only when the action's arguments
                // are read, not when it is created.
                throw UnsupportedOperationException(PaywallData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                result.putParcelable("uploadArg", this.uploadArg as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                result.putSerializable("uploadArg", this.uploadArg as Serializable)
            } else {
                throw UnsupportedOperationException(UploadBaseArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The key is written even when the id is null, so the bundle always contains it.
            result.putString("correlationId", this.correlationId)
            return result
        }
}
