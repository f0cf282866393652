/*
 * Outcome of one health call: healthy, an HTTP error with its code, or a call that failed (named
 * CarouselItem where the data source builds it).
 */
package com.elvalia.payboxlib.healthcheck.datasource

internal sealed class BaseViewModel {
    object Success : BaseViewModel()
    data class ServerError(val code: Int, val throwable: Throwable) : BaseViewModel()
    data class CarouselItem(val throwable: Throwable) : BaseViewModel()
}
