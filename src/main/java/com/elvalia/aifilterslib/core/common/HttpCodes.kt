/*
 * HTTP statuses the AI back end gives a meaning of its own: too many requests from one user.
 */
package com.elvalia.aifilterslib.core.common

enum class HttpCodes(val code: Int) {
    EXCESSIVE_USE(429)
}
