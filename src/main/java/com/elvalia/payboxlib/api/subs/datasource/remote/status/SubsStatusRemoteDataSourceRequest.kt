/*
 * Holds the invoice token and app platform for one status lookup.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

data class SubsStatusRemoteDataSourceRequest(
    val invoiceToken: String,
    val appPlatform: String
)
