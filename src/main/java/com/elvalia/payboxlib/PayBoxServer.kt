/*
 * The subscription server's address, a setting: it lies under one server address, which is
 * http://127.0.0.1:8765 unless the system property "app.server" names another. The same address
 * serves production and development, and the network probe connects to it.
 */
package com.elvalia.payboxlib

object PayBoxServer {

    /**
     * The address the network probe connects to: this server's host and port.
     */
    val probeAddress: java.net.InetSocketAddress
        get() = java.net.URI(production).let { java.net.InetSocketAddress(it.host, it.port) }

    val production: String
        get() = System.getProperty("app.server", "http://127.0.0.1:8765").trimEnd('/') + "/paybox/"

    val development: String
        get() = production
}
