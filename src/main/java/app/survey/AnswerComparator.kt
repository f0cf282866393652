/*
 * Orders the picked answers of a multiple-choice page by the order in which they were picked
 * (AnswerCache.answerOrders); an answer with no recorded order comes first.
 */
package app.survey

import com.elvalia.surveylib.data.models.Answer

class AnswerComparator : Comparator<Answer> {
    override fun compare(first: Answer, second: Answer): Int =
        compareValues(AnswerCache.answerOrders[first], AnswerCache.answerOrders[second])
}
