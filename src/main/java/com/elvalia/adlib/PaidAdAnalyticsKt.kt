/*
 * Builds a paid-ad-impression analytics event from the value an ad reports and hands it to
 * EventBox. A Bundle collects the format, ad unit, network, revenue fields, a stored preference
 * and the activity name, and every Bundle entry is then copied into the event data map.
 */
package com.elvalia.adlib

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import com.google.android.gms.ads.AdValue
import net.elvalia.analyticslib.eventbox.EventBox

internal fun logPaidAdImpression(
    context: Context,
    format: String,
    adUnitId: String,
    mediationName: String,
    adValue: AdValue
) {
    val paidAdParamsBundle = Bundle()
    paidAdParamsBundle.putString("format", format)
    paidAdParamsBundle.putString("adunitid", adUnitId)
    paidAdParamsBundle.putString("network", mediationName)
    paidAdParamsBundle.putLong("valuemicros", adValue.valueMicros)
    paidAdParamsBundle.putString("currency", adValue.currencyCode)
    paidAdParamsBundle.putInt("precision", adValue.precisionType)
    // Turns micros into currency units, so 2,500,000 micros becomes 2.5.
    paidAdParamsBundle.putDouble("value", (adValue.valueMicros / 1000000f).toDouble())
    // Reads the long stored under "inter_inter" in the default shared preferences, and uses 5 when
    // no value is stored.
    paidAdParamsBundle.putLong(
        "inter_period",
        PreferenceManager.getDefaultSharedPreferences(context).getLong("inter_inter", 5L)
    )
    // remove reads the activity name stored for this ad unit and clears it at the same time. A
    // later paid event for the same unit reports "unknown" unless a new show stores the name
    // again.
    val activityName = AdGlobals.cachedValues.remove(adUnitId)
    paidAdParamsBundle.putString(
        "activity_name",
        if (activityName.isNullOrEmpty()) "unknown" else activityName
    )
    val eventBox = EventBox
    val eventData = emptyMap<String, Any?>()
    val payload = u0_2.a("paid_ad_impression", "eventName", eventData, "eventData", "payload")
    val eventDataMap = LinkedHashMap<String, Any?>()
    val payloadMap = LinkedHashMap<String, Any?>()
    eventDataMap.putAll(eventData)
    payloadMap.putAll(payload)
    // Every bundle entry becomes a field of the tracked event
    for (key in paidAdParamsBundle.keySet()) {
        eventDataMap[key] = paidAdParamsBundle.get(key)
    }
    v0_2.c("paid_ad_impression", eventDataMap, payloadMap, eventBox)
}
