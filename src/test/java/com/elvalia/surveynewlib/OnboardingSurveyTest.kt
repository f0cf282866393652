/*
 * Drives OnboardingSurveyFragment through its ViewPager2 pages from the bundled JSON, plus one
 * direct check of OnboardingWindowInsetsListener. openSurvey installs LibrarySetup, registers the
 * result listener under the request key and waits until the pager adapter has four pages. page
 * finds a page's fragment by the tag ViewPager2's fragment adapter gives it, once that fragment is
 * resumed. answer clicks rows by text in the page's RecyclerView, then clicks Continue once it is
 * enabled.
 */
package com.elvalia.surveynewlib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragment
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragmentResultListener
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingViewModel
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingSurveyFragmentData
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingSurveyJsonSourceConfig
import com.elvalia.surveynewlib.newsurvey.onboarding.step.OnboardingWindowInsetsListener
import analytics.onboarding.OnboardingEvents
import binding.OnboardingStepViewHolder
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import surveyselection.SurveySelectionStore
import util.DimensionConverter

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingSurveyTest {

    @Test
    fun surveyRunsToItsEndStoresTheAnswersAndSetsItsResult() {
        var result: OnboardingSurveyFragmentData? = null
        val survey = openSurvey { result = it }

        // Page 0 has only Continue, and the questions are pages 1 to 3.
        page(survey, 0).requireView().findViewById<TextView>(R.id.btnContinue).performClick()
        answer(survey, page = 1, "Female")
        answer(survey, page = 2, "Try a new hair colour")
        answer(survey, page = 3, "Natural", "Bold")
        LibrarySetup.idleUntil { result != null }

        // The result carries back the request key the survey was opened with.
        assertEquals("INTERNAL_REQUEST_KEY_DEFAULT_ONBOARDING", result!!.requestKey)
        val store = SurveySelectionStore.instance!!.dataSource
        val saved = runBlocking { store.getSurveySelectionData().surveySelectionData.toMap() }
        // Answers are stored under fixed keys, and two picks on the last question are joined by an
        // underscore: Natural and Bold give natural_bold.
        assertEquals(mapOf("userGender" to "female", "userGoal" to "hair_color", "userStyles" to "natural_bold"), saved)
        // Finishing the survey also allows app usage in the store.
        assertTrue(runBlocking { store.allowAppUsage().first() })
        // The completion event is polled for rather than asserted at once, so the test does not
        // depend on it reaching the reporter before the result.
        LibrarySetup.idleUntil { "qOnbComplete" in LibrarySetup.events }
    }

    @Test
    fun backOnTheSecondQuestionReturnsToTheFirst() {
        var result: OnboardingSurveyFragmentData? = null
        val survey = openSurvey { result = it }
        page(survey, 0).requireView().findViewById<TextView>(R.id.btnContinue).performClick()
        answer(survey, page = 1, "Female")
        // Waits only for page 2 to be resumed, so back is pressed on the goal page.
        page(survey, 2)

        // Back goes through the activity's dispatcher, where the survey's own callback receives
        // it.
        survey.requireActivity().onBackPressedDispatcher.onBackPressed()
        val pager = survey.requireView().findViewById<ViewPager2>(R.id.onBoardingVP)
        // The wait stops when back reaches page 1 or when the survey ends instead, and the asserts
        // below tell these two outcomes apart.
        LibrarySetup.idleUntil { pager.currentItem == 1 || result != null }

        assertNull(result)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun femaleUsersGoalStaysChosenWhenItsPageIsBuiltAgain() {
        val survey = openSurvey()
        page(survey, 0).requireView().findViewById<TextView>(R.id.btnContinue).performClick()
        answer(survey, page = 1, "Female")
        val goals = page(survey, 2)
        val list = goals.requireView().findViewById<RecyclerView>(R.id.questionList)
        LibrarySetup.idleUntil { rows(list).any { it.text == "Try a new hair colour" } }
        // The click goes to the item view that contains the row's text view, the same way answer
        // clicks.
        rows(list).first { it.text == "Try a new hair colour" }.let { list.findContainingItemView(it)!!.performClick() }

        // The page's view is built again, now from the question's female answers.
        survey.childFragmentManager.beginTransaction().detach(goals).commitNow()
        // Detach and attach rebuild the view while keeping the same fragment, so an enabled
        // Continue shows the pick survived the rebuild.
        survey.childFragmentManager.beginTransaction().attach(goals).commitNow()

        assertTrue(goals.requireView().findViewById<TextView>(R.id.btnContinue).isEnabled)
    }

    @Test
    fun maleUserSeesTheMaleGoalsAndHisPickIsKept() {
        val survey = openSurvey()
        // The goal page is built beside the gender page, so here the gender is known before it is built.
        ViewModelProvider(survey)[OnboardingViewModel::class.java].genderState.value = "male"
        page(survey, 0).requireView().findViewById<TextView>(R.id.btnContinue).performClick()
        answer(survey, page = 1, "Male")
        val list = page(survey, 2).requireView().findViewById<RecyclerView>(R.id.questionList)
        // Waits for at least two rows, because index 1 is read next.
        LibrarySetup.idleUntil { list.childCount >= 2 }

        // The second goal is the male list's own; the female list has long hair there.
        assertEquals("See myself with a beard", rows(list)[1].text.toString())
        answer(survey, page = 2, "See myself with a beard")
        // The visible text is stored as its value, so See myself with a beard is recorded as
        // beard.
        assertEquals("beard", OnboardingEvents.answers["userGoal"])
    }

    @Test
    fun stepScreenMarginsClearTheSystemBars() {
        // Only the inflated step layout and its holder are needed here, and no survey is opened.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_onboarding_step_multiple, null) as ConstraintLayout
        // The holder takes the views in its constructor's order, and the topContainer and
        // bottomContainer read below come from it.
        val holder = OnboardingStepViewHolder(
            view, view.findViewById(R.id.btnContinue), view.findViewById(R.id.btnContinueExp), view.findViewById(R.id.questionList),
            view.findViewById(R.id.skip), view.findViewById(R.id.stepIndicator), view.findViewById(R.id.textQuestion), view.findViewById(R.id.title)
        )
        // Status bar 60 px, navigation bar 90 px; the gesture areas differ from both.
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 60, 0, 0))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 90))
            .setInsets(WindowInsetsCompat.Type.systemGestures(), Insets.of(30, 30, 30, 30))
            .build()

        // The listener is called directly rather than through view dispatch, so the margins are
        // already set when the asserts run.
        OnboardingWindowInsetsListener(holder).onApplyWindowInsets(view, insets)

        // Top margin is the status bar plus 9 dp, that is 60 px plus dp(9) in pixels; the 30 px
        // gesture insets add nothing.
        assertEquals(60 + DimensionConverter.dp(9), (holder.topContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // Bottom margin is the navigation bar plus 24 dp, that is 90 px plus dp(24) in pixels.
        assertEquals(90 + DimensionConverter.dp(24), (holder.bottomContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }

    /** Opens the survey on the bundled JSON; [onResult] gets its result. */
    private fun openSurvey(onResult: (OnboardingSurveyFragmentData) -> Unit = {}): OnboardingSurveyFragment {
        LibrarySetup.install(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The JSON source names the raw resource the questions are read from, and the request key
        // must match the listener's key below.
        val data = OnboardingSurveyFragmentData(
            "INTERNAL_REQUEST_KEY_DEFAULT_ONBOARDING", false, false, false,
            OnboardingSurveyJsonSourceConfig("surveynewlib_json_model", R.raw.surveynewlib_json_model),
            "surveynew_lib_selection_v1"
        )
        activity.supportFragmentManager.setFragmentResultListener(
            "INTERNAL_REQUEST_KEY_DEFAULT_ONBOARDING", activity, OnboardingSurveyFragmentResultListener(onResult)
        )
        val survey = OnboardingSurveyFragment().apply {
            // The fragment reads this data from the argument key as a Parcelable.
            arguments = Bundle().apply { putParcelable("ONBOARDING_SURVEY_PAYWALL_RESULT_REQUEST", data) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, survey).commitNow()
        val pager = survey.requireView().findViewById<ViewPager2>(R.id.onBoardingVP)
        // The four pages are the welcome page and three questions.
        LibrarySetup.idleUntil { (pager.adapter?.itemCount ?: 0) == 4 }
        return survey
    }

    private fun page(survey: OnboardingSurveyFragment, index: Int): Fragment {
        // Looks the page up by the tag f plus the index, the tag ViewPager2's fragment adapter
        // uses; being resumed means its view is built and it is the current page.
        LibrarySetup.idleUntil { survey.childFragmentManager.findFragmentByTag("f$index")?.isResumed == true }
        return survey.childFragmentManager.findFragmentByTag("f$index")!!
    }

    /** Picks the rows with these texts on the page, then continues. */
    private fun answer(survey: OnboardingSurveyFragment, page: Int, vararg texts: String) {
        val view = page(survey, page).requireView()
        val list = view.findViewById<RecyclerView>(R.id.questionList)
        for (text in texts) {
            // The RecyclerView binds its rows later, so each text is waited for before it is
            // clicked.
            LibrarySetup.idleUntil { rows(list).any { it.text == text } }
            rows(list).first { it.text == text }.let { list.findContainingItemView(it)!!.performClick() }
        }
        // Waiting here keeps the Continue click from happening before the picks have enabled the
        // button.
        LibrarySetup.idleUntil { view.findViewById<TextView>(R.id.btnContinue).isEnabled }
        view.findViewById<TextView>(R.id.btnContinue).performClick()
    }

    private fun rows(list: RecyclerView): List<TextView> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textViewRow) }
}
