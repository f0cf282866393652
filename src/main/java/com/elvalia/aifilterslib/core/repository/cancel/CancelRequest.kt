/*
 * Which job to cancel: its correlation id and operation type.
 */
package com.elvalia.aifilterslib.core.repository.cancel

data class CancelRequest(val requestId: String, val operationType: String)
