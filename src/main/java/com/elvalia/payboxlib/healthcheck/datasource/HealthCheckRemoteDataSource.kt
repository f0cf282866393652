/*
 * Runs one health check call and turns every outcome into a BaseViewModel, so callers get a value
 * instead of an exception: thrown errors become CarouselItem, a successful response Success, and
 * anything else ServerError.
 */
package com.elvalia.payboxlib.healthcheck.datasource

import api.HealthCheckApi

internal class HealthCheckRemoteDataSource(
    private val healthCheckAPI: HealthCheckApi
) {

    suspend fun healthCheck(): BaseViewModel {
        val response = try {
            healthCheckAPI.actionHealthCheck()
        } catch (exception: Exception) {
            return BaseViewModel.CarouselItem(exception)
        }
        return try {
            if (response.isSuccessful) {
                BaseViewModel.Success
            } else {
                // Keeps the HTTP status code, and a null message gets a fixed fallback text.
                BaseViewModel.ServerError(
                    response.code(),
                    IllegalStateException(response.message() ?: "Empty error message.")
                )
            }
        } catch (exception: Exception) {
            BaseViewModel.CarouselItem(exception)
        }
    }
}
