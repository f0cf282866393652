/*
 * Outcome of a cancel call: Success, or Failed carrying a SubscribeEventError.
 */
package com.elvalia.aifilterslib.core.repository.cancel

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError

sealed class CancelResult {

    data object Success : CancelResult()

    data class Failed(val error: SubscribeEventError) : CancelResult()
}
