/*
 * Reports connectivity by trying a plain socket connection off the main thread.
 */
package com.elvalia.haircolorlib.util

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers

class NetworkManager {
    suspend fun isConnected() = tryCatchingWithContext(Dispatchers.IO) {
        val socket = Socket()
        val socketAddress = InetSocketAddress("8.8.8.8", 53)
        // The timeout is 1500 milliseconds, and any exception makes the result false.
        socket.use { it.connect(socketAddress, 1500) }
    }.isSuccess
}
