/*
 * Builds the remote config defaults map by first loading entries from an optional XML resource
 * through Firebase's DefaultsXmlParser. The in-code values are then laid over them, so they win on key clashes. A failed
 * XML load is reported to the initializer's onError and otherwise skipped, which leaves only the
 * in-code values.
 */
package com.elvalia.remoteconfiglib

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser

internal class DefaultsMapCreator(private val dataSource: DefaultsProviderDataSource) {

    fun create(): Map<String, Any> {
        val defaultsMap = mutableMapOf<String, Any>()

        val xmlResourceId = dataSource.defaults.xmlResId
        if (xmlResourceId != null) {
            // Timeouts count as a failed parse, other cancellations are rethrown
            val resultOfXmlDefaults: Result<Map<String, Any>?> = try {
                // TimeoutCancellationException is a subclass of CancellationException, so its
                // clause must stay first or timeouts would be rethrown.
                Result.success(DefaultsXmlParser.getDefaultsFromXml(dataSource.context, xmlResourceId))
            } catch (e: TimeoutCancellationException) {
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }

            if (resultOfXmlDefaults.isSuccess) {
                // A successful but null result adds nothing to the map.
                resultOfXmlDefaults.getOrNull()?.let {
                    defaultsMap.putAll(it)
                }
            }

            val errorCallback = dataSource.initializer
            val exception = resultOfXmlDefaults.exceptionOrNull()
            if (exception != null) {
                // The callback gets a fixed message; the caught exception itself is not passed on.
                errorCallback?.onError(IllegalStateException("Can not parse given remote config defaults xml."))
            }
        }

        // Applied last so these values override XML entries: XML {"a"→1,"b"→2} plus values {"a"→3}
        // gives {"a"→3,"b"→2}.
        defaultsMap.putAll(dataSource.defaults.values)
        return defaultsMap
    }
}
