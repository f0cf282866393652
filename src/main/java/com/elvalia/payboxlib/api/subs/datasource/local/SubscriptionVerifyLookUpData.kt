/*
 * Serializable holder of a string-to-boolean lookup map, empty by default.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

@Serializable
class SubscriptionVerifyLookUpData(
    val tokenVerifyLookUp: Map<String, Boolean> = emptyMap()
)
