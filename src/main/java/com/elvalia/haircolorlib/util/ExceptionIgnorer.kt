/*
 * A no-op Throwable handler, passed as the cancellation callback to resume.
 */
package com.elvalia.haircolorlib.util

object ExceptionIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // ignored
    }
}
