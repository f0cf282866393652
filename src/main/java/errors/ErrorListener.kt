package errors

/**
 * Receives the errors a library catches and does not rethrow.
 */
fun interface ErrorListener {
    fun onError(throwable: Throwable)
}
