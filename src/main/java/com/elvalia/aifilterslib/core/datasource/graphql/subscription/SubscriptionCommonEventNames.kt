/*
 * Process states and sub-states that end a job with an error, whatever the operation.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

enum class SubscriptionCommonEventNames(val eventName: String) {
    ERROR("ERROR"),
    VIOLATING_CONTENT_ERROR("VIOLATING_CONTENT_ERROR"),
    NO_FACE_FOUND("NO_FACE_FOUND")
}
