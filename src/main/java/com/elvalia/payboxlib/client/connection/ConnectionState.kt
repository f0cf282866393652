/*
 * The billing connection as ClientConnector publishes it. Retrying counts the attempts; a
 * Disconnected state says whether its retries are used up, after which only reconnect starts again.
 */
package com.elvalia.payboxlib.client.connection

sealed class ConnectionState {
    object Idle : ConnectionState()
    object Connecting : ConnectionState()
    object Connected : ConnectionState()
    data class Retrying(val retryCount: Int) : ConnectionState()
    data class Disconnected(val code: Int, val retriesExhausted: Boolean) : ConnectionState()
    data class Unavailable(val code: Int) : ConnectionState()
}
