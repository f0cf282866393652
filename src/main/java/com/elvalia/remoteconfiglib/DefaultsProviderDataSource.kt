/*
 * Holds the context, defaults and error callback, and hands the defaults map to config setup on
 * Dispatchers.Default.
 */
package com.elvalia.remoteconfiglib

import android.content.Context
import com.elvalia.initlib.initializers.RemoteConfigErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultsProviderDataSource(
    val context: Context,
    val defaults: RemoteConfigDefaults,
    initializer: RemoteConfigErrorHandler?
) {
    val initializer: ErrorCallback? = initializer

    suspend fun createDefaultsMap() = withContext(Dispatchers.Default) {
        defaults.defaults
    }
}
