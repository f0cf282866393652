/*
 * Represents a network call as a Loading, Success or Error state; only Error carries a message and
 * an optional code.
 */
package com.elvalia.cosplaylib.core.base.network

sealed class NetworkResponse<T> {
    data class Loading<T>(var data: T? = null) : NetworkResponse<T>()
    data class Success<T>(val data: T) : NetworkResponse<T>()
    data class Error<T>(val message: String?, val data: T? = null, val code: Int? = null) :
        NetworkResponse<T>()
}
