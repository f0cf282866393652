/*
 * Why a job's state could not be had: a generic error, violating content or no face found, each
 * with the HTTP status that told it (-1 when none applies).
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

sealed class SubscribeEventError(override val message: String?, val httpErrorCode: Int) : Exception(message) {
    val code: Int get() = httpErrorCode

    class Error(message: String?, httpErrorCode: Int) : SubscribeEventError(message, httpErrorCode)
    class ViolenceError(message: String?, httpErrorCode: Int) : SubscribeEventError(message, httpErrorCode)
    class NoFaceFoundError(message: String?, httpErrorCode: Int) : SubscribeEventError(message, httpErrorCode)

    fun asFullMessage() = "message: $message, code: $httpErrorCode"

    override fun toString() = "${javaClass.simpleName}(${asFullMessage()})"
}
