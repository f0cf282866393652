/*
 * A serializable list of survey selection key-value pairs, with an empty default instance.
 */
package com.elvalia.surveynewlib.newsurvey.surveylib.data

import kotlinx.serialization.Serializable

@Serializable
data class SurveyLibSelectionData(
    val surveySelectionData: List<Pair<String, String>>
) {
    companion object {
        val default = SurveyLibSelectionData(
            emptyList()
        )
    }
}
