/*
 * The network probe's state as the checker controller names it: ServerError while it has not
 * probed yet, Success when the probe found no connection, CarouselItem when it connected.
 */
package com.elvalia.payboxlib.utils.network

internal sealed class BaseViewModel {
    class ServerError : BaseViewModel()
    class Success : BaseViewModel()
    class CarouselItem : BaseViewModel()
}
