/*
 * Carries everything needed for one state fetch; filter defaults to accepting every T, and imageId
 * is forwarded only to the remote source.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

data class StateFetchRepositoryRequest<T : Any>(
    val appID: String,
    val appPlatform: String,
    val operationType: String,

    val correlationID: String,
    val stateName: String,
    val responseType: Class<T>,
    val filter: (T) -> Boolean = { true },

    val sourceSelection: SourceSelection,
    val imageId: String? = null
)
