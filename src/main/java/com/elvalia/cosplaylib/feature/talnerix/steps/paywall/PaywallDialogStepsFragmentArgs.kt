/*
 * Holds the paywall steps screen's navigation arguments and rebuilds them from a Bundle.
 * fromBundle needs all three keys and checks them in the order destination, uploadArg,
 * correlationId. It throws IllegalArgumentException at the first key that is missing. A present
 * key may still carry null for destination and correlationId, but not for uploadArg. The equals,
 * hashCode and toString overrides compare, hash and print the same three fields one by one.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.os.Bundle
import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable

data class PaywallDialogStepsFragmentArgs(
    val destination: PaywallData?,
    val uploadArg: UploadBaseArg,
    val correlationId: String?
) {
    companion object {
        fun fromBundle(bundle: Bundle): PaywallDialogStepsFragmentArgs {
            // Setting the class loader first lets the bundle unparcel PaywallData and
            // UploadBaseArg, which are app classes the default loader may not find.
            bundle.classLoader = PaywallDialogStepsFragmentArgs::class.java.classLoader
            val destination : PaywallData?
            if (bundle.containsKey("destination")) {
                // This type check passes whenever PaywallData is Parcelable or Serializable.
                // Otherwise every call with the key present throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java) || Serializable::class.java.isAssignableFrom(
                        PaywallData::class.java
                    )
                ) {
                    // bundle.get returns null for a stored null, and the nullable cast accepts it.
                    destination = bundle.get("destination") as PaywallData?
                } else {
                    throw UnsupportedOperationException(PaywallData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"destination\" is missing and does not have an android:defaultValue")
            }
            val uploadArg : UploadBaseArg?
            if (bundle.containsKey("uploadArg")) {
                if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java) || Serializable::class.java.isAssignableFrom(
                        UploadBaseArg::class.java
                    )
                ) {
                    // Unlike destination, a null value here is rejected right after the cast.
                    uploadArg = bundle.get("uploadArg") as UploadBaseArg?
                    if (uploadArg == null) {
                        throw java.lang.IllegalArgumentException("Argument \"uploadArg\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(UploadBaseArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uploadArg\" is missing and does not have an android:defaultValue")
            }
            val correlationId : String? = if (bundle.containsKey("correlationId")) {
                // The key must exist but its value may be null, so a bundle holding correlationId
                // as null yields a null field.
                bundle.getString("correlationId")
            } else {
                throw IllegalArgumentException("Required argument \"correlationId\" is missing and does not have an android:defaultValue")
            }
            return PaywallDialogStepsFragmentArgs(destination, uploadArg, correlationId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as PaywallDialogStepsFragmentArgs

        if (destination != other.destination) return false
        if (uploadArg != other.uploadArg) return false
        if (correlationId != other.correlationId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = destination?.hashCode() ?: 0
        // uploadArg is non-null, so its hash is used directly, while null optional fields add 0.
        // With destination and correlationId both null, the result is 31 * (31 * 0 +
        // uploadArg.hashCode()) + 0, that is 31 * uploadArg.hashCode().
        result = 31 * result + uploadArg.hashCode()
        result = 31 * result + (correlationId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaywallDialogStepsFragmentArgs(destination=$destination, uploadArg=$uploadArg, correlationId=$correlationId)"
    }
}
