/*
 * Tests for a working network by opening a TCP socket on the IO dispatcher, and returns true only
 * if the connect succeeds before the timeout.
 */
package com.elvalia.aitemplate.presenter.util

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun hasInternetConnection(): Boolean {
    return withContext(Dispatchers.IO) {
        try {
            val socket = Socket()
            // The 1500 ms timeout limits how long the caller stays suspended; any exception,
            // including a timeout, becomes false.
            socket.connect(InetSocketAddress("8.8.8.8", 53), 1500)
            socket.close()
            true
        } catch (e: Exception) {
            false
        }
    }
}
