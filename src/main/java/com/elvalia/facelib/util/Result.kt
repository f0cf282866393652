/*
 * Runs a suspending block on the given context and returns its outcome as a Result instead of
 * throwing.
 */
package com.elvalia.facelib.util

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

suspend inline fun <R> tryCatchingWithContext(
    context: CoroutineContext,
    noinline block: suspend CoroutineScope.() -> R
): Result<R> = withContext(context) {
    try {
        Result.success(block())
    } catch (e: TimeoutCancellationException) {
        println(e)
        Result.failure(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        println(e)
        Result.failure(e)
    }
}
