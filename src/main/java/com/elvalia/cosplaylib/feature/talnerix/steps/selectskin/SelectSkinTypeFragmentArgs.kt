/*
 * Reads the select-skin fragment's argument bundle into a typed holder. Every key must be present,
 * but only path must be non-null. Keys are checked in the order path, collection, usage_state,
 * flow_id, genderType, and the first absent one throws IllegalArgumentException.
 * ActionSelectskinToStepTwo writes these same key names.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import android.os.Bundle

data class SelectSkinTypeFragmentArgs(
    val path: String,
    val collection: String?,
    val usageState: String?,
    val flowId: String?,
    val genderType: String?
) {
    companion object ArgsFactory {
        fun fromBundle(bundle: Bundle): SelectSkinTypeFragmentArgs {
            bundle.setClassLoader(
                SelectSkinTypeFragmentArgs::class.java.classLoader
            )
            // These are declared unassigned, and each is set exactly once on the single path that
            // reaches the return.
            val collection: String?
            val flowId: String?
            val genderType: String?
            if (bundle.containsKey("path")) {
                val str = bundle.getString("path")
                // A present key holding null is rejected with a different message than an absent
                // key.
                if (str != null) {
                    if (bundle.containsKey("collection")) {
                        // Here and for the later keys, a null value is accepted and only absence
                        // fails. For example, a bundle with path "a" and collection stored as null
                        // parses, while one lacking the collection key throws.
                        collection = bundle.getString("collection")
                        if (bundle.containsKey("usage_state")) {
                            val usageState = bundle.getString("usage_state")
                            if (bundle.containsKey("flow_id")) {
                                flowId = bundle.getString("flow_id")
                                if (bundle.containsKey("genderType")) {
                                    genderType = bundle.getString("genderType")
                                    return SelectSkinTypeFragmentArgs(
                                        str,
                                        collection,
                                        usageState,
                                        flowId,
                                        genderType
                                    )
                                }
                                throw IllegalArgumentException("Required argument \"genderType\" is missing and does not have an android:defaultValue")
                            }
                            throw IllegalArgumentException("Required argument \"flow_id\" is missing and does not have an android:defaultValue")
                        }
                        throw IllegalArgumentException("Required argument \"usage_state\" is missing and does not have an android:defaultValue")
                    }
                    throw IllegalArgumentException("Required argument \"collection\" is missing and does not have an android:defaultValue")
                }
                throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
            }
            throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
        }
    }
}
