/*
 * States of an AppsFlyer conversion lookup: pending, loaded with an optional map, or failed.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

sealed class ConversionResult {
    data class ConversionData(val data: MutableMap<String, Any?>?) : ConversionResult()
    data class ConversionFailed(val reason: String?) : ConversionResult()
    object Loading : ConversionResult()
}
