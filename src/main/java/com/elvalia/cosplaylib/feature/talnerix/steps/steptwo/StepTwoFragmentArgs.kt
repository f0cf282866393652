/*
 * Turns a fragment arguments Bundle into a typed value. fromBundle requires all six keys to be
 * present. path must also be non-null, while every other value may be null. A missing key, or a
 * null path, throws IllegalArgumentException, so callers fail as soon as they parse.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.os.Bundle

data class StepTwoFragmentArgs(
    @kotlin.jvm.JvmField val path: String,
    @kotlin.jvm.JvmField val collection: String?,
    @kotlin.jvm.JvmField val usageState: String?,
    @kotlin.jvm.JvmField val flowId: String?,
    @kotlin.jvm.JvmField val genderType: String?,
    @kotlin.jvm.JvmField val skinType: String?,
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StepTwoFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = StepTwoFragmentArgs::class.java.classLoader
            val __path : String?
            if (bundle.containsKey("path")) {
                __path = bundle.getString("path")
                // When the key is present but holds null, the call throws, which keeps path
                // non-null in the constructed value.
                if (__path == null) {
                    throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            val __collection : String?
            if (bundle.containsKey("collection")) {
                // For the nullable keys, only a missing key throws. For example, a bundle that
                // maps "collection" to null gives collection = null, while a bundle without the
                // key fails.
                __collection = bundle.getString("collection")
            } else {
                throw IllegalArgumentException("Required argument \"collection\" is missing and does not have an android:defaultValue")
            }
            val __usageState : String?
            if (bundle.containsKey("usage_state")) {
                __usageState = bundle.getString("usage_state")
            } else {
                throw IllegalArgumentException("Required argument \"usage_state\" is missing and does not have an android:defaultValue")
            }
            val __flowId : String?
            if (bundle.containsKey("flow_id")) {
                __flowId = bundle.getString("flow_id")
            } else {
                throw IllegalArgumentException("Required argument \"flow_id\" is missing and does not have an android:defaultValue")
            }
            val __genderType : String?
            if (bundle.containsKey("genderType")) {
                __genderType = bundle.getString("genderType")
            } else {
                throw IllegalArgumentException("Required argument \"genderType\" is missing and does not have an android:defaultValue")
            }
            val __skinType : String?
            if (bundle.containsKey("skinType")) {
                __skinType = bundle.getString("skinType")
            } else {
                throw IllegalArgumentException("Required argument \"skinType\" is missing and does not have an android:defaultValue")
            }
            // The values are passed by position, so this order must match the order of the
            // constructor parameters.
            return StepTwoFragmentArgs(__path, __collection, __usageState, __flowId, __genderType, __skinType)
        }
    }
}
