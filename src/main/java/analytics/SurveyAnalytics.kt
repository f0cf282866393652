/*
 * Keeps the old survey's answers for the whole process and reports them. Each answer is stored
 * under its question's user property key (userGender picks the gendered answer lists of later
 * questions), set as a user property and logged as a qOnbContinue event; selectionMap is what the
 * survey hands to its paywall result.
 */
package analytics

import app.survey.AnswerCache
import com.elvalia.surveylib.data.models.Answer
import com.elvalia.surveylib.ui.QuestionFragmentData
import net.elvalia.analyticslib.eventbox.EventBox

internal object SurveyAnalytics {

    val userAnswers = HashMap<String, String>()

    val selectionMap: HashMap<String, String> get() = HashMap(userAnswers)

    /** A null answer (a skip) drops what was stored for the question. */
    fun saveAnswer(question: QuestionFragmentData, answer: Answer?) {
        store(question.userPropKey, answer?.userPropValue)
    }

    /** A multiple-choice question stores its picked values joined by "_". */
    fun saveAnswers(question: QuestionFragmentData, answers: List<Answer>) {
        store(question.userPropKey, answers.takeIf { it.isNotEmpty() }?.joinToString("_") { it.userPropValue })
    }

    /**
     * Stores a single-choice answer under questionText (the question's user property key) and
     * logs it; index and answerIndex count from 1.
     */
    fun logAnswer(index: Int, answerText: String?, answerIndex: String?, questionText: String, eventKey: String) {
        store(questionText, answerText)
        EventBox.logEvent(
            "qOnbContinue",
            "answer" to answerText,
            "answerIndex" to answerIndex,
            "questionId" to questionText,
            "questionIndex" to index,
            "continueType" to eventKey
        )
    }

    /** Drops the picks of the last multiple-choice page once the survey ends. */
    fun clearSelections() {
        AnswerCache.selectedAnswers.clear()
        AnswerCache.answerOrders.clear()
    }

    /** The same steps under the names the merged click listeners use (AnalyticsParams). */
    val userProperties: HashMap<String, String> get() = selectionMap

    fun refresh() = clearSelections()

    fun logSurveyFinished() = clearSelections()

    fun logQuestionAnswered(index: Int, answerText: String?, answerIndex: String?, questionText: String, eventKey: String) =
        logAnswer(index, answerText, answerIndex, questionText, eventKey)

    private fun store(key: String, value: String?) {
        if (value != null) userAnswers[key] = value else userAnswers.remove(key)
        EventBox.setUserProperties(mapOf(key to value))
    }
}
