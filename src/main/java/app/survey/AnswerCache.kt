/*
 * Shared per-answer selection flags and order numbers; an answer missing from the selection map
 * counts as unselected.
 */
package app.survey

import com.elvalia.surveylib.data.models.Answer

object AnswerCache {
    @JvmField
    val selectedAnswers = HashMap<Answer, Boolean>()
    
    @JvmField
    val answerOrders = HashMap<Answer, Int>()

    fun isSelected(answer: Answer): Boolean {
        return selectedAnswers[answer] == true
    }
}
