/*
 * Immutable data model for a list of config overrides; each item pairs an id and its audience
 * conditions with a JSONObject of values, and holds no logic.
 */
package com.elvalia.remoteconfiglib.manipulator.model

import org.json.JSONObject

data class Overrides(
    val overrides: List<OverrideItem>
) {
    
    data class OverrideItem(
        val id: String,
        val conditions: Conditions,
        val values: JSONObject
    ) {
        /**
         * Every condition field is nullable, and nothing here gives null a different meaning from
         * an empty list.
         */
        data class Conditions(
            val isReviewer: Boolean?,
            val subscriptionState: List<String>?,
            val interests: List<String>?,
            val gender: List<String>?,
            val attribution: Attribution?,
            val attributionMulti: List<AttributionMultiItem>?
        )
        
        data class Attribution(
            val level: String?,
            val contains: List<String>?,
            val doesNotContain: List<String>?
        )
        
        /**
         * Same fields as Attribution, plus exactlyMatches.
         */
        data class AttributionMultiItem(
            val level: String?,
            val contains: List<String>?,
            val doesNotContain: List<String>?,
            val exactlyMatches: List<String>?
        )
    }
    
}
