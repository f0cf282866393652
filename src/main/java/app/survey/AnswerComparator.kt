/*
 * Orders survey answers by the order number each got when it was picked (AnswerCache.answerOrders);
 * an answer with no recorded order sorts first.
 */
package app.survey

import com.elvalia.surveylib.data.models.Answer

class AnswerComparator : Comparator<Answer> {
    override fun compare(a: Answer, b: Answer): Int =
        compareValues(AnswerCache.answerOrders[a], AnswerCache.answerOrders[b])
}
