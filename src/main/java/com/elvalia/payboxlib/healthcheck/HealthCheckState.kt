/*
 * The subscription server's health as the first sync found it.
 */
package com.elvalia.payboxlib.healthcheck

sealed class HealthCheckState {
    object Idle : HealthCheckState()
    object Checking : HealthCheckState()
    object Healthy : HealthCheckState()
    object Unhealthy : HealthCheckState()
}
