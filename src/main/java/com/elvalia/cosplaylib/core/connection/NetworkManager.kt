/*
 * Checks reachability by opening a plain TCP socket to a fixed remote host on the IO dispatcher.
 * The result is true only if the connection succeeds.
 */
package com.elvalia.cosplaylib.core.connection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

class NetworkManager {

    companion object {
        var instance: NetworkManager? = null

        suspend fun hasInternetConnection(): Boolean = withContext(Dispatchers.IO) {
            try {
                val timeoutMs = 1500
                val socket = Socket()
                // the probed address is a setting: the host and port of "app.server"
                val probe = java.net.URI(System.getProperty("app.server", "http://127.0.0.1:8765"))
                val socketAddress = InetSocketAddress(probe.host, probe.port)

                // Blocks for at most 1500 ms, and any failure, including a timeout, is caught and
                // returned as false.
                socket.use { it.connect(socketAddress, timeoutMs) }

                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
