/*
 * Starts an async coroutine on the receiver scope that runs a blocking action and then waits,
 * repeating until the scope is cancelled.
 */
package com.elvalia.cosplaylib.core.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Runs the action every repeatMillis until the scope is no longer active.
fun CoroutineScope.launchPeriodicAsync(
    action: () -> Unit,
    repeatMillis: Long
) = async {
    while (isActive) {
        action()
        // The first run happens at once, and cancellation during this wait ends the loop.
        delay(repeatMillis)
    }
}
