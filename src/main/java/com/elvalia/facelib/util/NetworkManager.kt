/*
 * Checks connectivity by opening and then closing a TCP connection on the IO dispatcher.
 * isConnected returns true only when that connect succeeds.
 */
package com.elvalia.facelib.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CancellationException

internal class NetworkManager {
    suspend fun isConnected(): Boolean {
        val result = withContext(Dispatchers.IO) {
            try {
                // Reachability probe: TCP connect to a public DNS server
                val sock = Socket()
                val socketAddress = InetSocketAddress("8.8.8.8", 53)
                // The connect gives up after 1500 milliseconds. A timeout or any other exception
                // turns into a false result.
                sock.use { it.connect(socketAddress, 1500) }
                Result.success(Unit)
            } catch (e: TimeoutCancellationException) {
                println(e)
                Result.failure(e)
            } catch (e: CancellationException) {
                // Plain coroutine cancellation is rethrown so that the caller's cancellation still
                // propagates.
                throw e
            } catch (e: Exception) {
                println(e)
                Result.failure(e)
            }
        }

        return result.isSuccess
    }
}
