/*
 * What a question's skip button does: go on to the next question, or end the survey there.
 */
package com.elvalia.surveylib.data.models

enum class SkipAction {
    Skip,
    Complete
}
