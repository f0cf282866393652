/*
 * Runs a block on a given context and wraps its value or exception in a Result, while ordinary
 * coroutine cancellation keeps propagating.
 */
package com.elvalia.haircolorlib.util

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

suspend inline fun <R> tryCatchingWithContext(
    context: CoroutineContext,
    crossinline block: suspend CoroutineScope.() -> R
) = withContext(context) {
    try {
        Result.success(block())
    } catch (timeoutCancellationException: TimeoutCancellationException) {
        println(timeoutCancellationException)
        Result.failure(timeoutCancellationException)
    } catch (cancellationException: CancellationException) {
        throw cancellationException
    } catch (exception: Exception) {
        println(exception)
        Result.failure(exception)
    }
}
