/*
 * Reads the gender screen's navigation arguments out of a Bundle into a typed object. fromBundle
 * requires all four keys to be present, but only path must also be non-null; the other three may
 * hold null. The keys path, collection, usage_state and flow_id match those written by the two
 * action classes.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import android.os.Bundle

data class SelectGenderTypeFragmentArgs(
    val path: String,
    val collection: String?,
    val usageState: String?,
    val flowId: String?
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectGenderTypeFragmentArgs {
            // The loader is set before any read so that values in the bundle are unparcelled with
            // this class's loader.
            bundle.classLoader =
                SelectGenderTypeFragmentArgs::class.java.classLoader
            val path: String
            if (bundle.containsKey("path")) {
                // For example, path mapped to null throws here, while a missing path key throws in
                // the else branch; both throw IllegalArgumentException.
                path = bundle.getString("path")
                    ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            val collection: String?
            if (bundle.containsKey("collection")) {
                // A present key with a null value gives null; only a missing key throws.
                collection = bundle.getString("collection")
            } else {
                throw IllegalArgumentException("Required argument \"collection\" is missing and does not have an android:defaultValue")
            }
            val usageState: String?
            if (bundle.containsKey("usage_state")) {
                usageState = bundle.getString("usage_state")
            } else {
                throw IllegalArgumentException("Required argument \"usage_state\" is missing and does not have an android:defaultValue")
            }
            val flowId: String?
            if (bundle.containsKey("flow_id")) {
                flowId = bundle.getString("flow_id")
            } else {
                throw IllegalArgumentException("Required argument \"flow_id\" is missing and does not have an android:defaultValue")
            }
            return SelectGenderTypeFragmentArgs(
                path = path,
                collection = collection,
                usageState = usageState,
                flowId = flowId,
            )
        }
    }
}
