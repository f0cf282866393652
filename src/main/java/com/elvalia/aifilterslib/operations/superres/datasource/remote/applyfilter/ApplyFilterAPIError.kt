/*
 * Why the apply-filter endpoint refused a request: too many requests from this user, or anything
 * else, with the HTTP status (-1 when there was none).
 */
package com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter

sealed class ApplyFilterAPIError(val errorMessage: String?, val httpCode: Int) : Exception(errorMessage) {
    val code: Int get() = httpCode

    class Error(errorMessage: String?, httpCode: Int) : ApplyFilterAPIError(errorMessage, httpCode)
    class ExcessiveUseError(errorMessage: String?, httpCode: Int) : ApplyFilterAPIError(errorMessage, httpCode)

    fun asFullMessage() = "message: $errorMessage, code: $httpCode"
}
