/*
 * The health endpoint under this package's name; the interface is healthcheckapi.HealthCheckApi.
 */
package api

typealias HealthCheckApi = healthcheckapi.HealthCheckApi
