/*
 * A serializable snapshot of survey selections as ordered key–value pairs, with a shared empty
 * instance.
 */
package com.elvalia.surveylib.ui.data

import kotlinx.serialization.Serializable

@Serializable
data class SurveyLibSelectionData(
    val surveySelectionData: List<Pair<String, String>>
) {
    companion object {
        val empty = SurveyLibSelectionData(emptyList())
    }
}
