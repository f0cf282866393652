/*
 * The question kinds of the onboarding survey JSON, by their selectionType value.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.model

enum class PageSelectionType(val pageType: String) {
    SINGLE_SELECTION("single"),
    MULTIPLE_SELECTION("multiple")
}
