/*
 * Navigation action from the result detail screen to the yearly avatar paywall. It carries the
 * paywall data, the upload argument and an optional correlation id. Each read of arguments builds
 * a new Bundle. It picks Parcelable or Serializable storage for each object by checking its
 * declared class.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable

data class ActionResultDetailToYearlyPaywallAvatar(val destination: PaywallData?, val uploadArg: UploadBaseArg, val correlationId: String? = null) : NavDirections {
    override val actionId: Int = R.id.action_result_detail_to_yearly_paywall_avatar

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Decided by the class alone, so a null destination is still put under the Parcelable
            // key as null.
            if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
                result.putParcelable("destination", this.destination as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
                result.putSerializable("destination", this.destination as Serializable?)
            } else {
                throw UnsupportedOperationException(PaywallData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The upload argument is non-null, so here the cast alone decides how it is stored.
            if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                result.putParcelable("uploadArg", this.uploadArg as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                result.putSerializable("uploadArg", this.uploadArg as Serializable)
            } else {
                throw UnsupportedOperationException(UploadBaseArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The key is written even when the id is null.
            result.putString("correlationId", this.correlationId)
            return result
        }
}
