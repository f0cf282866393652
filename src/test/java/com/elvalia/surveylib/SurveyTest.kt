/*
 * Runs SurveyFragment end to end through the helpers at the bottom. openSurvey installs
 * LibrarySetup, registers the result listener and waits until three questions have loaded. page
 * waits for the topmost visible child fragment to show a given view, and option and options find
 * answer rows by their text. Each test taps through the pages in order, then checks the result
 * handed to the listener, the stored selection, the logged events or the view model's questions.
 */
package com.elvalia.surveylib

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.SurveyLibFragmentResultListener
import com.elvalia.surveylib.ui.SurveyLibRepository
import com.elvalia.surveylib.ui.SurveyViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import com.elvalia.surveynewlib.LibrarySetup
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SurveyTest {

    @Test
    fun surveyRunsToItsEndSavesTheAnswersAndHandsThePaywallResultToItsHost() {
        val app = RuntimeEnvironment.getApplication()
        var result: SurveyLibResultData? = null
        // Next is tapped once the questions have loaded, as a user would see the welcome page first.
        val survey = openSurvey { result = it }
        // Next exists only on the welcome page, so waiting for it fixes where the survey starts.
        page(survey) { it.findViewById<View>(R.id.buttonNext) != null }.findViewById<View>(R.id.buttonNext).performClick()
        option(survey, "Female")
        // The stored gender picks the female answers of the next question.
        option(survey, "Long or short hair")
        val multiple = page(survey) { it.findViewById<View>(R.id.btnFinish) != null }
        // Both picks are clicked on the same page before finishing.
        listOf("Natural", "Bold colours").forEach { text -> options(multiple).first { it.text == text }.performClick() }
        multiple.findViewById<View>(R.id.btnFinish).performClick()
        // The result comes through the fragment result listener after the last page, so the test
        // idles until it is set.
        LibrarySetup.idleUntil { result != null }

        // The cast fails the test if the survey ends with any result other than Paywall.
        val selection = (result as SurveyLibResultData.Paywall).selectionMap!!
        assertEquals("female", selection["userGender"])
        assertEquals("hair_length", selection["userGoal"])
        // The styles come joined by underscores, and the test does not fix their order, so they
        // are compared as a set: natural_bold and bold_natural both give {natural, bold}.
        assertEquals(setOf("natural", "bold"), selection["userStyles"]!!.split("_").toSet())
        val dataSource = SurveyLibRepository.instance!!.dataSource
        // The map kept in the DataStore must equal the map the result carried.
        assertEquals(selection, runBlocking { dataSource.dataStore.data.first() }.surveySelectionData.toMap())
        // Once the survey is finished, shouldShow returns false for the app.
        assertFalse(runBlocking { SurveyFragment.shouldShow(app) })
    }

    @Test
    fun skipLogsTheSkippedQuestionAndMovesOnToTheNext() {
        val survey = openSurvey {}
        page(survey) { it.findViewById<View>(R.id.buttonNext) != null }.findViewById<View>(R.id.buttonNext).performClick()

        // Waits for the gender page, recognised by its Female row, before tapping Skip.
        page(survey) { view -> view.findViewById<View>(R.id.lyOptions) != null && options(view).any { it.text == "Female" } }
            .findViewById<View>(R.id.tvSkip).performClick()
        // With no gender stored the next question offers its general answers.
        page(survey) { view -> view.findViewById<View>(R.id.lyOptions) != null && options(view).any { it.text == "A new haircut" } }
        // The skip is seen through the event names that LibrarySetup's reporter collects.
        assertTrue("qOnbContinue" in LibrarySetup.events)
    }

    @Test
    fun continuingAgainOnAnEarlierMultipleQuestionSavesItsOwnPicks() {
        var result: SurveyLibResultData? = null
        val survey = openSurvey { result = it }
        // This is the view model's own list, and it is changed before Next is tapped, so the goal
        // page is built from the changed entry.
        val questions = ViewModelProvider(survey)[SurveyViewModel::class.java].questions
        // The goal question is asked as a multiple-choice one, so two of them follow each other.
        questions[1] = questions[1].copy(multiple = true)
        page(survey) { it.findViewById<View>(R.id.buttonNext) != null }.findViewById<View>(R.id.buttonNext).performClick()
        option(survey, "Female")
        // Both the goal page and the style page have btnFinish, so the row text tells this local
        // helper which page it has reached.
        fun multiple(text: String) = page(survey) { view -> view.findViewById<View>(R.id.btnFinish) != null && options(view).any { it.text == text } }
        option(survey, "A new haircut")
        multiple("A new haircut").findViewById<View>(R.id.btnFinish).performClick()
        option(survey, "Natural")
        // Back from the style page returns to the goal page, where finishing again must save the
        // goal picked there.
        multiple("Natural").findViewById<View>(R.id.imgBack).performClick()
        multiple("A new haircut").findViewById<View>(R.id.btnFinish).performClick()
        option(survey, "Classic")
        multiple("Classic").findViewById<View>(R.id.btnFinish).performClick()
        LibrarySetup.idleUntil { result != null }

        assertEquals("haircut", (result as SurveyLibResultData.Paywall).selectionMap!!["userGoal"])
    }

    /** The survey in a host that hands its result to [onResult], once its three questions have loaded. */
    private fun openSurvey(onResult: (SurveyLibResultData) -> Unit): SurveyFragment {
        // Each test gets a fresh remote config and a cleared event list.
        LibrarySetup.install(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.setFragmentResultListener(
            "SurveyLibResultHelper", activity, SurveyLibFragmentResultListener { onResult(it) }
        )
        val survey = SurveyFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, survey).commitNow()
        // Waits until the view model holds three questions, so the later page lookups find
        // content.
        LibrarySetup.idleUntil { ViewModelProvider(survey)[SurveyViewModel::class.java].questions.size == 3 }
        return survey
    }

    /** The page on top of the survey, once it shows what [ready] looks for. */
    private fun page(survey: SurveyFragment, ready: (View) -> Boolean): View {
        // The last visible child fragment is taken as the page in front, which skips hidden
        // earlier pages.
        fun top(): View? = survey.childFragmentManager.fragments.lastOrNull { it.isVisible }?.view
        // Throws through idleUntil's check if no such page shows up in time.
        LibrarySetup.idleUntil { top()?.let(ready) == true }
        return top()!!
    }

    private fun options(page: View): List<TextView> {
        val container = page.findViewById<LinearLayout>(R.id.lyOptions)
        // Each child of lyOptions is cast to TextView, so a child of any other type would throw.
        return (0 until container.childCount).map { container.getChildAt(it) as TextView }
    }

    private fun option(survey: SurveyFragment, text: String) {
        // Waiting for a page that offers the text keeps the click from landing on the previous
        // page while it is still on top.
        val page = page(survey) { view -> view.findViewById<View>(R.id.lyOptions) != null && options(view).any { it.text == text } }
        options(page).first { it.text == text }.performClick()
    }
}
