/*
 * Writes a SubscriptionData value to a stream as UTF-8 JSON bytes using the default Json settings,
 * with no encryption and without closing the stream.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.serialization.json.Json
import java.io.OutputStream

fun writeSubscriptionData(output: OutputStream, subscriptionData: SubscriptionData) {
    output.write(Json.encodeToString(SubscriptionData.serializer(), subscriptionData).encodeToByteArray())
}
