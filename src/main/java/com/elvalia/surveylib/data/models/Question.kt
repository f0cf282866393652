/*
 * Describes a survey question and its answers, where the gender-specific answer lists default to
 * null.
 */
package com.elvalia.surveylib.data.models

data class Question(
    val question: String,
    val userPropKey: String,
    val randomize: Boolean?,
    val multiple: Boolean?,
    val skip: Skip?,
    val answers: List<Answer>,
    val femaleAnswers: List<Answer>? = null,
    val maleAnswers: List<Answer>? = null,
)
