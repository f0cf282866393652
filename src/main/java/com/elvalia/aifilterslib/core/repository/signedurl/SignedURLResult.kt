/*
 * Outcome of a signed-URL request: the operation's parsed response, or why it failed.
 */
package com.elvalia.aifilterslib.core.repository.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class SignedURLResult<T> {
    data class Success<T>(val response: T) : SignedURLResult<T>()
    data class Failed<T>(val error: SignedURLError) : SignedURLResult<T>()
}
