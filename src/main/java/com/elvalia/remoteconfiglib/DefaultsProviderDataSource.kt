/*
 * Holds the context, defaults and error callback, and hands the defaults map (XML entries with the
 * extra values over them) to config setup on Dispatchers.Default; the merged map then stands in
 * defaults.defaults.
 */
package com.elvalia.remoteconfiglib

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultsProviderDataSource(
    val context: Context,
    val defaults: RemoteConfigDefaults,
    initializer: ErrorCallback?
) {
    val initializer: ErrorCallback? = initializer

    suspend fun createDefaultsMap() = withContext(Dispatchers.Default) {
        DefaultsMapCreator(this@DefaultsProviderDataSource).create().also { defaults.defaults = it }
    }
}
