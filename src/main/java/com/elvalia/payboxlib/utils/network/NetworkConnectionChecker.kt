/*
 * Reports whether the device can reach the network by opening a TCP socket to the address set in
 * PayBoxServer on the IO dispatcher, counting any failure or overrun as no connection.
 */
package com.elvalia.payboxlib.utils.network

import com.elvalia.payboxlib.PayBoxServer
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A class only responsible for checking the internet connection.
 */
internal class NetworkConnectionChecker {

    /**
     * Caps the whole check at 5000 ms, and withTimeoutOrNull returns null on timeout, which the
     * elvis turns into false.
     */
    suspend fun hasInternetConnection(): Boolean = withTimeoutOrNull(timeMillis = 5000) {
        checkInternetConnectionInternally()
    } ?: false

    private suspend fun checkInternetConnectionInternally(): Boolean = withContext(Dispatchers.IO) {
        try {
            val socket = Socket()
            socket.use { it.connect(PayBoxServer.probeAddress, 1500) }

            true
        } catch (e: Exception) {
            false
        }
    }
}
