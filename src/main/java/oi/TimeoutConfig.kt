/*
 * Connect and read timeouts of the download client, in milliseconds.
 */
package oi

data class TimeoutConfig(
    val connectTimeout: Long,
    val readTimeout: Long,
)
