package com.elvalia.remoteconfiglib

/**
 * Receives the errors the remote config library meets.
 */
fun interface ErrorCallback {
    fun onError(throwable: Throwable)
}
