/*
 * Keeps one BillingClient connection alive and publishes its status as a ConnectionState flow.
 * Control runs from init or reconnect into startConnection, which resets the retry counter and
 * calls startConnectionAndObserve. That method turns the listener callbacks into a flow of
 * response codes and handles each code in a new coroutine. Failures launch retryConnection as
 * retryJob, and it calls startConnectionAndObserve again without resetting the counter.
 * retryCount, retryJob and connectionState are shared across coroutines in coroutineScope, and
 * only reconnect holds the mutex.
 */
package com.elvalia.payboxlib.client.connection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.elvalia.initlib.initializers.ErrorReportingCallback
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.CompositeLogger
import logging.LogMessage

// Keeps the billing client connected. A lost connection is retried with a growing delay
// until maxRetries is reached; reconnect() starts over once the retries are exhausted
// or billing was unavailable.
internal class ClientConnector(
    val billingClient: BillingClient,
    val coroutineScope: CoroutineScope,
    val crashReporter: ErrorReportingCallback?,
    val loggingCallback: CompositeLogger,
) {
    /**
     * Only reconnect locks this, so two reconnect calls cannot both start a connection.
     */
    private val mutex = Mutex()
    /**
     * This stays Idle until the coroutine launched in init reaches startConnection.
     */
    private val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Idle)
    val exposedState: StateFlow<ConnectionState> = connectionState
    /**
     * Holds the pending retryConnection coroutine. Every handled response code cancels and joins
     * it before setting a new state.
     */
    private var retryJob: Job? = null

    private var retryCount = 0
    private val maxRetries = 5

    init {
        coroutineScope.launch {
            startConnection()
        }
    }

    /**
     * The flag is true once retries are exhausted. After the -99 path, retryCount is 5, so
     * Disconnected(-99, true) tells reconnect it may start over.
     */
    private fun disconnectedState(code: Int) = ConnectionState.Disconnected(
        code,
        retryCount >= maxRetries
    )

    private fun logMessage(message: LogMessage) {
        loggingCallback.log(message)
    }

    /**
     * The increment happens before the limit check. Counts 1 to 4 wait 1, 4, 9 and 16 seconds, and
     * the fifth call stops with -99 without waiting.
     */
    private suspend fun retryConnection() {
        val state = connectionState.value
        // A retry already sleeping or a connection in progress owns recovery, so a second retry is
        // not stacked on top of it.
        if (state is ConnectionState.Retrying || state is ConnectionState.Connecting) return

        logMessage(LogMessage.InfoMessage("Billing client retrying. Retry Count: $retryCount"))
        connectionState.value = ConnectionState.Retrying(++retryCount)
        if (retryCount >= maxRetries) {
            connectionState.value = disconnectedState(-99)
            val error = ClientConnectionError("Billing client disconnected. -99")
            logMessage(LogMessage.ErrorMessage(error.message, error))
            crashReporter?.run { reportError(error) }
            safeCancelRetryJob()
            return
        }
        // Back-off grows with the square of the retry count:
        // retry number: 1, delay: 1 second
        // retry number: 2, delay: 4 seconds
        // retry number: 3, delay: 9 seconds
        // retry number: 4, delay: 16 seconds
        val delayMillis = TimeUnit.SECONDS.toMillis(retryCount.toDouble().pow(2.0).toLong())
        delay(delayMillis)
        // This calls startConnectionAndObserve instead of startConnection, so retryCount keeps
        // growing across attempts.
        startConnectionAndObserve()
    }

    private suspend fun safeCancelRetryJob() {
        retryJob?.let { job ->
            if (job.isActive) {
                job.cancelAndJoin()
            }
        }
        this.retryJob = null
    }

    /**
     * Acts only when billing was Unavailable, or Disconnected with retryCount at the limit. Idle,
     * Retrying, and a Disconnected state that still has retries left all return and leave recovery
     * to the running retry job.
     */
    suspend fun reconnect() {
        mutex.withLock {
            val state = connectionState.value
            when {
                state is ConnectionState.Connected -> return
                state is ConnectionState.Connecting -> return

                state is ConnectionState.Unavailable -> {}
                state is ConnectionState.Disconnected -> {
                    if (retryCount < maxRetries) return
                }
                else -> return
            }
            // startConnection cancels any leftover retry job and resets the counter to 0, so
            // back-off begins at one second again.
            startConnection()
        }
    }

    private suspend fun startConnection() {
        safeCancelRetryJob()
        // Resetting here gives a fresh connection all five attempts.
        this.retryCount = 0
        connectionState.value = ConnectionState.Connecting
        startConnectionAndObserve()
    }

    private suspend fun startConnectionAndObserve() {
        callbackFlow {
            val listener = object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    // -1 marks a lost service. It is distinct from the library's response codes
                    // and is mapped to Disconnected(-100) below.
                    runCatching { trySend(-1) }
                    close()
                }

                override fun onBillingSetupFinished(result: BillingResult) {
                    val code = result.responseCode
                    runCatching { trySend(code) }
                    // An OK setup leaves the flow open, so a later onBillingServiceDisconnected
                    // can still send -1.
                    if (code != BillingClient.BillingResponseCode.OK) {
                        close()
                    }
                }
            }

            try {
                billingClient.startConnection(listener)
            } catch (e: IllegalStateException) {
                crashReporter?.run { reportError(e) }
                runCatching {
                    // Setting the counter to the limit makes the retry launched for -101 stop at
                    // once with -99, so only reconnect can try again.
                    retryCount = maxRetries
                    trySend(-101)
                }
                close()
            }
            // This keeps the producer open until a callback closes it (closing, unlike cancelling, still delivers the code sent just before).
            awaitClose { /* nothing */ }
        }.collect { responseCode ->
            coroutineScope.launch {

                // Each code is handled in its own launched coroutine, so cancelAndJoin on retryJob
                // never blocks the collector.
                when (responseCode) {
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        safeCancelRetryJob()
                        connectionState.value = ConnectionState.Unavailable(responseCode)
                        retryCount = 0
                        logMessage(LogMessage.InfoMessage("Billing client service unavailable: BILLING."))
                    }

                    BillingClient.BillingResponseCode.OK -> {
                        safeCancelRetryJob()
                        connectionState.value = ConnectionState.Connected
                        // A successful connection clears the count, so a later disconnect starts
                        // back-off from one second.
                        retryCount = 0
                        logMessage(LogMessage.InfoMessage("Billing client connected."))
                    }

                    -1 -> {
                        safeCancelRetryJob()
                        connectionState.value = disconnectedState(-100)
                        logMessage(LogMessage.InfoMessage("Billing client disconnected. -100"))
                        retryJob = coroutineScope.launch {
                            retryConnection()
                        }
                    }

                    else -> {
                        safeCancelRetryJob()
                        connectionState.value = disconnectedState(responseCode)
                        logMessage(LogMessage.InfoMessage("Billing client disconnected. $responseCode"))
                        retryJob = coroutineScope.launch {
                            retryConnection()
                        }
                    }
                }
            }
        }
    }
}
