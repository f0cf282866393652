/*
 * PayBox's billing state is the billing connection's state.
 */
package com.elvalia.payboxlib

typealias PayBoxState = com.elvalia.payboxlib.client.connection.ConnectionState
