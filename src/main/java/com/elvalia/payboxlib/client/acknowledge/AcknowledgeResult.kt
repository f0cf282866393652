/*
 * Outcome of an acknowledge: done (or nothing to do), or the store's reason for refusing.
 */
package com.elvalia.payboxlib.client.acknowledge

sealed class AcknowledgeResult {
    object Acknowledged : AcknowledgeResult()
    data class Failed(val reason: String) : AcknowledgeResult()
}
