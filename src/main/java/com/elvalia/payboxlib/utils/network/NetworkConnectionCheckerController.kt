/*
 * Polls connectivity in the background and puts each result into a state flow whose changes get
 * logged. checkNetworkConnection starts one polling loop on the shared scope after cancelling any
 * earlier one. Each pass maps a reachable network to CarouselItem and an unreachable one to
 * Success, and the collector started in init turns each state into a log line.
 */
package com.elvalia.payboxlib.utils.network

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

import logging.CompositeLogger
import logging.LogMessage
import logging.Logger

internal class NetworkConnectionCheckerController(
    private val scope: CoroutineScope,
    listener: CompositeLogger?,
    private val networkConnectionChecker: NetworkConnectionChecker
) {

    private val listener: Logger? = listener

    /**
     * Starts as ServerError, so the collector logs "Loading" before the first check finishes.
     */
    private val connectionState = MutableStateFlow<BaseViewModel>(
        BaseViewModel.ServerError()
    )

    private var checkJob: Job? = null

    init {
        scope.launch {
            connectionState.collectLatest {
                listener?.log(
                    LogMessage.InfoMessage(
                        message = "Network Connection state: ${
                            when (it) {
                                is BaseViewModel.ServerError -> "Loading"
                                is BaseViewModel.Success -> "Not Connected"
                                is BaseViewModel.CarouselItem -> "Connected"
                            }
                        }"
                    )
                )
            }
        }
    }

    suspend fun checkNetworkConnection() {
        // Waits for the earlier loop to stop, so a repeated call does not leave an older loop
        // still writing connectionState.
        checkJob?.cancelAndJoin()
        checkJob = scope.launch {
            while (isActive) {
                val hasInternetConnection = networkConnectionChecker.hasInternetConnection()
                if (hasInternetConnection) {
                    connectionState.value = BaseViewModel.CarouselItem()
                } else {
                    connectionState.value = BaseViewModel.Success()
                }

                // The next check runs ten minutes later, and cancelling checkJob ends the loop at
                // this suspension point.
                delay(TimeUnit.MINUTES.toMillis(10))
            }
        }
    }
}
