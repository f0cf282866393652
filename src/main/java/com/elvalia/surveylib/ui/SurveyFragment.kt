/*
 * Hosts a survey as a stack of child fragments inside surveyFrgContainer. On first creation it
 * adds a WelcomeFragment, and addChildFragment pushes later screens, hiding the previous one and
 * recording a back-stack entry. submitResult runs in the view model's scope: it sets a loading
 * state, saves paywall selections through the shared SurveyLibRepository singleton, then publishes
 * ResultReady. When the observed state becomes ResultReady, this fragment hands the result to its
 * host under SurveyLibResultHelper and removes itself from its parent. While the view exists, the host window draws behind the system bars, and the original
 * bar colors recorded in onViewCreated are put back in onDestroyView.
 */
package com.elvalia.surveylib.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.surveylib.R
import com.elvalia.surveylib.databinding.SurveylibSurveyFragmentBinding
import analytics.SurveyAnalytics
import com.elvalia.surveylib.data.models.Answer
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Main survey fragment class.
 */
class SurveyFragment : Fragment() {

    companion object {

        /**
         * Joining the class simple name and hashCode gives each instance its own tag, so two
         * children of the same class do not collide; the same string names the back-stack entry.
         */
        internal fun fragmentTag(fragment: Fragment): String {
            return "${fragment.javaClass.simpleName}${fragment.hashCode()}"
        }

        /**
         * Checks if we need to show the survey or not for given context.
         */
        suspend fun shouldShow(context: Context): Boolean {
            // Creates the shared repository lazily from the application context rather than the
            // context passed in, and later callers reuse that instance.
            if (SurveyLibRepository.instance == null) {
                SurveyLibRepository.instance = SurveyLibRepository(context.applicationContext)
            }
            val surveyLibRepository = SurveyLibRepository.instance!!
            // The survey is due exactly when the stored allowAppUsage flag is false; first()
            // suspends until the flow emits its first value.
            return !surveyLibRepository.dataSource.allowAppUsage.first()
        }

        /** The name the host activity asks under; see [shouldShow]. */
        suspend fun shouldShowSurvey(context: Context): Boolean = shouldShow(context)

    }

    // viewmodel of the fragment
    private lateinit var viewModel: SurveyViewModel

    // store them if we want to revert changes in onDestroyView
    private var statusBarColor = -9982 // placeholder values
    /**
     * Both fields hold -9982 until onViewCreated copies the window's colors into them, and
     * onDestroyView restores only a field that no longer equals -9982.
     */
    private var navigationBarColor = -9982

    /**
     * Adds a new child fragment to the survey library fragment, hiding the current one
     * and adding the transaction to the back stack.
     */
    fun addChildFragment(childFragment: Fragment) {
        // With no child attached yet there is nothing to hide, so the call returns and the new
        // child is not added.
        val lastFragment = childFragmentManager.fragments.lastOrNull() ?: return

        // commitAllowingStateLoss lets this run even after state has been saved, though the change
        // may then be lost if the host is recreated; pressing back pops the entry and shows the
        // hidden fragment again.
        childFragmentManager.beginTransaction()
            .add(
                R.id.surveyFrgContainer,
                childFragment,
                fragmentTag(childFragment)
            )
            .hide(lastFragment)
            .addToBackStack(fragmentTag(childFragment))
            .commitAllowingStateLoss()

    }

    /**
     * Submits the survey result.
     */
    fun submitResult(resultData: SurveyLibResultData) {
        // Reading the lateinit field here throws right away if onCreate has not run, and the
        // coroutine keeps this captured instance.
        val viewModel = viewModel
        // The work lives in the view model's scope, so it outlasts a recreated view and is
        // cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.stateLiveData.value = SurveyLibState.Loading()

            if (resultData is SurveyLibResultData.Paywall) {
                val selectionMap = resultData.selectionMap

                // Only a Paywall result with a non-null selection map is saved; every other result
                // goes straight to ResultReady.
                if (selectionMap != null) {
                    if (SurveyLibRepository.instance == null) {
                        SurveyLibRepository.instance =
                            SurveyLibRepository(viewModel.appContext.applicationContext)
                    }
                    val repository = SurveyLibRepository.instance!!
                    repository.dataSource.setSurveySelectionData(selectionMap)
                }
                // A finished survey is not shown again on the next start.
                (SurveyLibRepository.instance ?: SurveyLibRepository(viewModel.appContext).also { SurveyLibRepository.instance = it })
                    .dataSource.setAllowAppUsage()
            }

            // This is set only after the selections are saved, so the state moves from Loading
            // to ResultReady once the save call is done.
            viewModel.stateLiveData.value = SurveyLibState.ResultReady(resultData)
        }
    }

    /**
     * Records the answers picked on the multiple-choice question on top and goes on: to the next
     * question, or, after the last one, to the paywall result with every answer given.
     */
    fun navigateQuestion(answerList: List<Answer>) {
        val questionIndex = (childFragmentManager.fragments.lastOrNull() as? MultipleSelectFragment)?.questionIndex ?: return
        SurveyAnalytics.saveAnswers(viewModel.questions[questionIndex], answerList)
        if (questionIndex == viewModel.questions.lastIndex) {
            SurveyAnalytics.clearSelections()
            submitResult(SurveyLibResultData.Paywall(selectionMap = SurveyAnalytics.selectionMap))
        } else {
            val next = if (viewModel.questions[questionIndex + 1].multiple) MultipleSelectFragment() else SingleSelectFragment()
            next.arguments = Bundle().apply { putInt("QuestionFragmentBundle", questionIndex + 1) }
            addChildFragment(next)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize the survey fragment view model
        viewModel = ViewModelProvider(
            this,
            viewModelFactory {
                // The Application comes from the creation extras, and createSavedStateHandle gives
                // the view model state that can be restored after process recreation.
                initializer {
                    SurveyViewModel(
                        this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!,
                        createSavedStateHandle()
                    )
                }
            }
        ).get(SurveyViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater
            .inflate(
                R.layout.surveylib_survey_fragment,
                container,
                false
            )
            .apply {
                SurveylibSurveyFragmentBinding.bind(this)
            }
            .also { root ->
                with(root as FrameLayout) {
                    // Making the root focusable in touch mode lets requestFocus give it focus
                    // right after inflation.
                    isFocusableInTouchMode = true
                    requestFocus()
                }
            }
    }

    override fun onDestroyView() {
        activity?.window?.run {
            // Hands inset handling back to the system, undoing the edge-to-edge setting made in
            // onViewCreated.
            WindowCompat.setDecorFitsSystemWindows(this, true)

            // restore its original colors if they have changed
            if (this@SurveyFragment.statusBarColor != -9982)
                this.statusBarColor = this@SurveyFragment.statusBarColor
            if (this@SurveyFragment.navigationBarColor != -9982)
                this.navigationBarColor = this@SurveyFragment.navigationBarColor
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SurveylibSurveyFragmentBinding.bind(view)

        // draw behind the system bars with a transparent status bar
        activity?.window?.run {
            // store its original colors
            this@SurveyFragment.statusBarColor = this.statusBarColor
            // The originals are captured before the lines below overwrite them, so onDestroyView
            // can put them back.
            this@SurveyFragment.navigationBarColor = this.navigationBarColor

            // let the content draw behind the system bars
            WindowCompat.setDecorFitsSystemWindows(this, false)

            this.statusBarColor = Color.TRANSPARENT

            val wic = WindowInsetsControllerCompat(this, view)
            // Setting both flags to false asks for light system-bar icons, suited to the dark
            // background drawn behind them.
            wic.isAppearanceLightStatusBars = false
            wic.isAppearanceLightNavigationBars = false

            this.navigationBarColor =
                resources.getColor(R.color.surveylib_frg_bg_color)
        }

        // Runs only on first creation, because after recreation the child fragment manager
        // restores its children itself and adding again would duplicate the welcome screen.
        if (savedInstanceState == null) {
            val welcomeFragment = WelcomeFragment()
            childFragmentManager.beginTransaction()
                .add(
                    R.id.surveyFrgContainer,
                    welcomeFragment,
                    fragmentTag(welcomeFragment)
                )
                .commitAllowingStateLoss()
        }

        // The observer is bound to the view lifecycle, and removing this fragment on ResultReady
        // leads to onDestroyView, which restores the window.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is SurveyLibState.ResultReady) {
                // The host listens under SurveyLibResultHelper and reads the same bundle key.
                parentFragmentManager.setFragmentResult(
                    "SurveyLibResultHelper",
                    bundleOf("SurveyLibResultHelper" to state.resultData)
                )
                parentFragmentManager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss()
            }
        }
    }

}
