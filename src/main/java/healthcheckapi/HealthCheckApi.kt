/*
 * The subscription server's health endpoint.
 */
package healthcheckapi

import retrofit2.Response
import retrofit2.http.GET

interface HealthCheckApi {

    @GET("v1/health")
    suspend fun actionHealthCheck(): Response<Unit>
}
