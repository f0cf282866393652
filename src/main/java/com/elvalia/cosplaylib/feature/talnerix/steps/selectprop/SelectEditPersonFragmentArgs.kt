/*
 * Typed navigation arguments for the person selection screen, read back from a fragment arguments
 * Bundle. fromBundle requires both keys to be present. It rejects a null uploadArg but allows a
 * null existingProduct, and it throws rather than supplying defaults.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.os.Bundle
import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.steps.model.ExistingConsumableFlow
import java.io.Serializable

data class SelectEditPersonFragmentArgs(
  val uploadArg: UploadBaseArg,
  val existingProduct: ExistingConsumableFlow?,
) {

  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectEditPersonFragmentArgs {
      // Setting the class loader first lets the bundle unparcel this library's classes when values
      // are read.
      bundle.setClassLoader(SelectEditPersonFragmentArgs::class.java.classLoader)
      val __uploadArg : UploadBaseArg?
      if (bundle.containsKey("uploadArg")) {
        // The check tests the declared class, not the stored value, so it throws only if
        // UploadBaseArg implements neither interface.
        if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java) ||
            Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
          // The cast throws ClassCastException if the key holds a value of another type.
          __uploadArg = bundle.get("uploadArg") as UploadBaseArg?
        } else {
          throw UnsupportedOperationException(UploadBaseArg::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__uploadArg == null) {
          throw IllegalArgumentException("Argument \"uploadArg\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uploadArg\" is missing and does not have an android:defaultValue")
      }
      val __existingProduct : ExistingConsumableFlow?
      if (bundle.containsKey("existingProduct")) {
        if (Parcelable::class.java.isAssignableFrom(ExistingConsumableFlow::class.java) ||
            Serializable::class.java.isAssignableFrom(ExistingConsumableFlow::class.java)) {
          __existingProduct = bundle.get("existingProduct") as ExistingConsumableFlow?
        } else {
          throw UnsupportedOperationException(ExistingConsumableFlow::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A present key mapped to null is accepted and gives a null existingProduct. Only an
        // absent key fails.
        throw IllegalArgumentException("Required argument \"existingProduct\" is missing and does not have an android:defaultValue")
      }
      return SelectEditPersonFragmentArgs(__uploadArg, __existingProduct)
    }
  }
}
