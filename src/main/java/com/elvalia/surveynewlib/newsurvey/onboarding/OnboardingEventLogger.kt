/*
 * Sends one analytics event through EventBox. It builds event data for the name, merges it with an
 * empty segment map and a property map, copies every Bundle entry into that property map, and then
 * passes the name, properties and merged data on together.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding

import android.os.Bundle

import androidx.media3.common.u0_2
import androidx.media3.common.v0_2

import app.analytics3.MapMerger

import net.elvalia.analyticslib.eventbox.EventBox

object OnboardingEventLogger {

    fun trackEvent(info: Bundle?, eventName: String) {
        val eventBox = EventBox
        val segmentInfoMap = mapOf<String, Any>()
        val analyticsEventData = u0_2.a(eventName, "eventName", segmentInfoMap, "eventData", "payload")
        val eventProperties = LinkedHashMap<String, Any?>()
        val mergedData = MapMerger.merge(
            eventProperties,
            segmentInfoMap,
            analyticsEventData
        )
        info.copyInto(eventProperties)
        v0_2.c(
            eventName,
            eventProperties,
            mergedData,
            eventBox
        )
    }

    fun logEvent(info: Bundle?, eventName: String) = trackEvent(info, eventName)

    /**
     * A null Bundle counts as empty, and each entry replaces any value already stored under its
     * key.
     */
    private fun Bundle?.copyInto(map: MutableMap<String, Any?>) {
        val bundle = this ?: Bundle()
        for (key in bundle.keySet()) {
            map[key] = bundle.get(key)
        }
    }
}
