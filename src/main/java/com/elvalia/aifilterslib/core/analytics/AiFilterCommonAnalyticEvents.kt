/*
 * Reports the end of each stage of an AI filter operation as an analytics event posted to
 * EventBox. Every report method builds a basic event with its own fixed name and empty event data
 * and payload, then adds the outcome's key name under "result" and the caller's operation type
 * under "opType" before posting it. The methods share no state, return nothing and can be called
 * in any order.
 */
package com.elvalia.aifilterslib.core.analytics

import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

object AiFilterCommonAnalyticEvents {

    fun reportEffectsReadyFinished(
        result: EventResultType,
        opType: String
    ) {
        // The builder starts from empty maps, so the only data this method adds are the two pairs
        // below; for example SUCCESS with opType "x" adds result=success and opType=x.
        val event = Event.BasicEvent.Builder(
            eventName = "effectsReadyFinished",
            eventData = emptyMap(),
            payload = emptyMap<String, Any?>(),
        )
            .addData("result" to result.keyName)
            .addData("opType" to opType)
            .build()

        EventBox.sendEvent(event)
    }

    fun reportApplyFilterFinished(
        resultType: EventResultType,
        aiFilterId: String
    ) {
        val event = Event.BasicEvent.Builder(
            eventName = "applyFilterFinished",
            eventData = emptyMap(),
            payload = emptyMap<String, Any?>(),
        )
            .addData("result" to resultType.keyName)
            .addData("opType" to aiFilterId)
            .build()

        EventBox.sendEvent(event)
    }

    fun reportCreationFinished(
        resultType: EventResultType,
        aiFilterId: String
    ) {
        val event = Event.BasicEvent.Builder(
            eventName = "creationFinished",
            eventData = emptyMap(),
            payload = emptyMap<String, Any?>(),
        )
            .addData("result" to resultType.keyName)
            .addData("opType" to aiFilterId)
            .build()

        EventBox.sendEvent(event)
    }

    fun reportPhotoUploadFinished(
        result: EventResultType,
        opType: String
    ) {
        val event = Event.BasicEvent.Builder(
            eventName = "photoUploadFinished",
            eventData = emptyMap(),
            payload = emptyMap<String, Any?>(),
        )
            .addData("result" to result.keyName)
            .addData("opType" to opType)
            .build()

        EventBox.sendEvent(event)
    }

    fun reportSignedUrlFinished(
        result: EventResultType,
        opType: String
    ) {
        val event = Event.BasicEvent.Builder(
            eventName = "signedUrlFinished",
            eventData = emptyMap(),
            payload = emptyMap<String, Any?>(),
        )
            .addData("result" to result.keyName)
            .addData("opType" to opType)
            .build()

        EventBox.sendEvent(event)
    }

    /**
     * Maps each outcome to the lowercase string sent as the "result" field, so changing a keyName
     * changes the value reported for that outcome in every event above.
     */
    enum class EventResultType(val keyName: String) {
        SUCCESS("success"),
        AUTH_ERROR("auth_error"),
        EXCESSIVE_USE("excessive_use"),
        RESTRICTION("restriction"),
        NO_FACE_FOUND("no_face_found"),
        VIOLATION_ERROR("violation_error"),
        UNKNOWN_ERROR("unknown_error"),
    }
}
