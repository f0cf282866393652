/*
 * Asks the subscription server's health endpoint once, in the background, and retries a failed
 * call up to maxRetries times with a growing wait (2, 4, 8 seconds). The last failure is reported
 * and leaves the state Unhealthy.
 */
package com.elvalia.payboxlib.healthcheck

import com.elvalia.initlib.initializers.ErrorReportingCallback
import com.elvalia.payboxlib.healthcheck.datasource.BaseViewModel
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckRemoteDataSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Each check() launches its own coroutine in the given scope; healthCheckState is the only output
 * observers read.
 */
internal class HealthCheckController(
    private val healthCheckDataSource: HealthCheckRemoteDataSource,
    private val coroutineScope: CoroutineScope,
    private val errorReportingCallback: ErrorReportingCallback?
) {
    private val mutableState = MutableStateFlow<HealthCheckState>(HealthCheckState.Idle)
    val healthCheckState: StateFlow<HealthCheckState> = mutableState

    /**
     * Counts failed calls; the wait between calls is derived from it, and it is compared with
     * maxRetries.
     */
    var retryCount = 0

    private val maxRetries = 3

    fun check() {
        // Checking is set synchronously, before the coroutine starts, so observers see it at once.
        mutableState.value = HealthCheckState.Checking
        coroutineScope.launch {
            // Each pass makes one call; the loop ends only on a Success or when the retries run
            // out.
            while (true) {
                when (val result = healthCheckDataSource.healthCheck()) {
                    is BaseViewModel.Success -> {
                        mutableState.value = HealthCheckState.Healthy
                        return@launch
                    }
                    else -> {
                        // With maxRetries 3, calls 1 to 3 each add one and wait, and call 4 finds
                        // retryCount at 3 and stops here.
                        if (retryCount >= maxRetries) {
                            // Only the two failure kinds carry a throwable; the report uses it as
                            // its cause.
                            val cause = when (result) {
                                is BaseViewModel.ServerError -> result.throwable
                                is BaseViewModel.CarouselItem -> result.throwable
                                else -> null
                            }
                            errorReportingCallback?.reportError(IllegalStateException("Subscription server is not healthy.", cause))
                            mutableState.value = HealthCheckState.Unhealthy
                            return@launch
                        }
                        // After the increment, 1L shl retryCount gives 2, 4 and 8 for counts 1, 2
                        // and 3, read as seconds and turned into milliseconds.
                        retryCount++
                        delay(TimeUnit.SECONDS.toMillis(1L shl retryCount))
                    }
                }
            }
        }
    }
}
