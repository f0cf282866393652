/*
 * Tests for a working network by opening a TCP socket on the IO dispatcher, and returns true only
 * if the connect succeeds before the timeout. The address probed is a setting: the host and port of
 * "app.server" (http://127.0.0.1:8765 unless the system property names another).
 */
package com.elvalia.aitemplate.presenter.util

import java.net.InetSocketAddress
import java.net.URI
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun hasInternetConnection(): Boolean {
    return withContext(Dispatchers.IO) {
        val socket = Socket()
        try {
            // The 1500 ms timeout limits how long the caller stays suspended; any exception,
            // including a timeout, becomes false.
            val probe = URI(System.getProperty("app.server", "http://127.0.0.1:8765"))
            socket.connect(InetSocketAddress(probe.host, probe.port), 1500)
            socket.close()
            true
        } catch (e: Exception) {
            false
        } finally {
            socket.close()
        }
    }
}
