/*
 * Reported when the billing connection gives up after its last retry.
 */
package com.elvalia.payboxlib.client.connection

class ClientConnectionError(override val message: String) : Exception(message)
