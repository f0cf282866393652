/*
 * Serializable holder of the in-app purchase tokens already verified, as a token-to-result map;
 * the in-app counterpart of SubscriptionVerifyLookUpData. A null map means none was looked up.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

@Serializable
class InAppProductVerifyLookUpData(
    val tokenVerifyLookUp: Map<String, Boolean>?
)
