/*
 * The defaults of the remote config: the entries of an optional XML resource with the extra
 * values laid over them. defaults holds the merged map once it has been built, and only the extra
 * values before that.
 */
package com.elvalia.remoteconfiglib

class RemoteConfigDefaults {

    val extraDefaultValues: MutableMap<String, Any> = mutableMapOf()

    var xmlDefaultsResId: Int? = null

    val values: Map<String, Any> get() = extraDefaultValues

    val xmlResId: Int? get() = xmlDefaultsResId

    var defaults: Map<String, Any> = extraDefaultValues
}
