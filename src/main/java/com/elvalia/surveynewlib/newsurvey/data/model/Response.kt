/*
 * Models a survey payload: a list of questions, each with a prompt, a user property key, a
 * selection type and general, female and male answer lists, with every property bound to the key
 * named in its annotation.
 */
package com.elvalia.surveynewlib.newsurvey.data.model

import com.google.gson.annotations.SerializedName

data class Response(@SerializedName("questions") val questions: List<Question>) {

  data class Question(
    @SerializedName("question") val question: String?,
    @SerializedName("userPropKey") val userPropKey: String?,
    @SerializedName("selectionType") val selectionType: String?,
    @SerializedName("answers") val answers: List<Answer>?,
    @SerializedName("femaleAnswers") val femaleAnswers: List<Answer>?,
    @SerializedName("maleAnswers") val maleAnswers: List<Answer>?
  ) {

    /**
     * A Kotlin caller must pass answer and userPropValue; the icons and explanation default to
     * null, and isIconBig defaults to false.
     */
    data class Answer(
      @SerializedName("icon") val icon: String? = null,
      @SerializedName("femaleIcon") val femaleIcon: String? = null,
      @SerializedName("maleIcon") val maleIcon: String? = null,
      @SerializedName("answer") val answer: String?,
      @SerializedName("answerExplanation") val answerExplanation: String? = null,
      @SerializedName("userPropValue") val userPropValue: String?,
      @SerializedName("isIconBig") val isIconBig: Boolean = false,
    )
  }
}
