/*
 * A Throwable handler that does nothing, used where a callback is required.
 */
package com.elvalia.haircolorlib.util

object ErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // ignored
    }
}
