/*
 * Records onboarding answers as analytics events and user properties. Each track call updates the
 * shared answers map keyed by question id, sets or clears the matching user property, and logs a
 * qOnbContinue event. sendOnboardingComplete then sends whatever remains in the map, so it should
 * run after the last answer is tracked.
 */
package analytics.onboarding

import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

object OnboardingEvents {

    /**
     * As a singleton field it lasts for the whole process and keeps earlier answers until a null
     * answer removes them.
     */
    val answers = HashMap<String, String>()
    
    fun sendOnboardingComplete() {
        // Every stored answer is sent as data of the completion event.
        EventBox.logEventRequest(Event.Builder("qOnbComplete").apply {
            for ((key, value) in answers) {
                addData(key to value)
            }
        }.build())
    }

    fun trackMultiAnswer(values: ArrayList<String>?, indices: ArrayList<String>?, questionId: String, questionIndex: Int, continueType: String) {
        if (values != null) {
            // For example, values ["a", "b"] store "a_b", while the user property gets only the
            // last value, "b".
            answers[questionId] = values.joinToString("_")
            EventBox.setUserProperties(mapOf(questionId to values.last()))
        } else {
            answers.remove(questionId)
            EventBox.setUserProperties(mapOf(questionId to null))
        }

        EventBox.logEventRequest(Event.Builder("qOnbContinue").apply {
            // With null lists the event still carries null for answer and answerIndex.
            addData("answer" to (values?.joinToString("_")))
            addData("answerIndex" to (indices?.joinToString("_")))
            addData("questionId" to questionId)
            addData("questionIndex" to questionIndex)
            addData("continueType" to continueType)
        }.build())
    }

    fun trackQuestionAnswer(questionIndex: Int, answer: String?, answerIndex: String?, questionId: String, continueType: String) {
        if (answer != null) {
            answers[questionId] = answer

            EventBox.setUserProperties(mapOf(questionId to answer))
        } else {
            answers.remove(questionId)
            EventBox.setUserProperties(mapOf(questionId to null))
        }

        EventBox.logEventRequest(
            Event.Builder("qOnbContinue").apply {
                addData("answer" to answer)
                addData("answerIndex" to answerIndex)
                addData("questionId" to questionId)
                addData("questionIndex" to questionIndex)
                addData("continueType" to continueType)
            }.build()
        )
    }
}
