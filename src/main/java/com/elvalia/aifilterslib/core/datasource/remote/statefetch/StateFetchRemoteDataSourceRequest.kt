package com.elvalia.aifilterslib.core.datasource.remote.statefetch

/**
 * A class representing the request to fetch the state of a resource from a remote data source.
 *
 * @property appID The app ID.
 * @property appPlatform The app platform.
 * @property operationType The type of operation.
 * @property correlationID The correlation ID of the request.
 * @property stateName The name of the state to fetch.
 * @property responseType The expected response type.
 * @property filter The filter to apply to the response.
 * @property imageId The image ID to fetch the state for.
 *
 */
internal data class StateFetchRemoteDataSourceRequest<T>(
    val appID: String,
    val appPlatform: String,
    val operationType: String,
    val correlationID: String,
    val stateName: String,
    val responseType: Class<T>,
    val filter: ((T) -> Boolean)?,
    val retryCount: Int,
    val delayTime: Long,
    val initialDelayTime: Long,
    val imageId: String?
)
