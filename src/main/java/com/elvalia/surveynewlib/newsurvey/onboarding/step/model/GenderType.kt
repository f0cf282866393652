/*
 * The gender an onboarding answer value stands for; anything else counts as not said.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step.model

enum class GenderType(val gender: String) {
    FEMALE("female"),
    MALE("male"),
    NOT_TO_SAY("not_to_say");

    companion object {
        fun mapFromPath(path: String?): GenderType = entries.firstOrNull { it.gender == path } ?: NOT_TO_SAY
    }
}
