/*
 * Shows one multi-selection onboarding question and records the chosen answers in an
 * OnboardingViewModel shared through the parent fragment. onViewCreated reads the step data from
 * the arguments, draws the step indicator and fills the list with answer options chosen by gender.
 * Each row click goes to onItemSelected, which changes the view model's step data and answer map
 * and then refreshes the Continue button and the clicked row. Continue, skip and back all navigate
 * through the parent OnboardingSurveyFragment. viewModel is only assigned in onViewCreated, so the
 * back handler and the selection handler rely on that having run first.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.extensions.getParcelableCompat
import com.elvalia.surveynewlib.R
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragment
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingViewModel
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingViewModelFactory
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingStepMultiSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.step.adapter.data.MultiSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.step.model.GenderType
import adapter.OnboardingSelectionAdapter
import analytics.onboarding.OnboardingEvents
import binding.OnboardingStepViewHolder
import net.elvalia.analyticslib.eventbox.EventBox
import util.toDp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Must be hosted inside an OnboardingSurveyFragment, because requireParentFragment() is cast to
 * that type for navigation.
 */
class OnboardingMultiSelectionFragment : Fragment() {

    /**
     * Holds the views found in onCreateView; it stays null until then, which is why every use is
     * null-safe.
     */
    var binding: OnboardingStepViewHolder? = null
    /**
     * Set in onViewCreated from the "BUNDLE_ONBOARD_MULTIPLE" argument, and later read by the
     * click handlers and by onItemSelected.
     */
    var stepData: OnboardingStepMultiSelectionData? = null
    /**
     * Created lazily, so the row-click callback is bound to onItemSelected the first time the
     * adapter is used.
     */
    val onboardingSelectionAdapter: OnboardingSelectionAdapter by lazy { OnboardingSelectionAdapter(::onItemSelected) }
    /**
     * Sets the most answers that can be selected at once; it is also shown in btnContinueExp and
     * in the Continue count text.
     */
    val selectionLimit = 5

    lateinit var viewModel: OnboardingViewModel

    /**
     * The callback is registered with this fragment as its lifecycle owner, so it only takes back
     * presses while the fragment is at least STARTED.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Re-reads the arguments rather than using the stepData field, so it works even
                // before onViewCreated has filled that field.
                val stepData = requireArguments().getParcelableCompat("BUNDLE_ONBOARD_MULTIPLE", OnboardingStepMultiSelectionData::class.java)
                viewModel.resetAnswers(stepData?.questionId.orEmpty())
                onboardingSelectionAdapter.updateUi()
                viewLifecycleOwner.lifecycleScope.launch {
                    // On the first step, or when there is no step data, going back leaves the
                    // survey: an event is sent and updateStep(back = true) runs before
                    // navigateStep(next = false).
                    if ((stepData?.currentStep ?: 0) == 0) {
                        EventBox.sendEvent("onbBackToPaywall", Pair("page", stepData?.questionId.orEmpty()))
                        viewModel.updateStep(back = true)
                    }
                    (requireParentFragment() as OnboardingSurveyFragment).navigateStep(next = false )
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        val view =
            inflater.inflate(R.layout.fragment_onboarding_step_multiple, container, false)

        // The layout root must be a ConstraintLayout, or this cast throws; every child view is
        // looked up strictly through requireChildView.
        binding = OnboardingStepViewHolder(
            view as ConstraintLayout,
            view.requireChildView(R.id.btnContinue),
            view.requireChildView(R.id.btnContinueExp),
            view.requireChildView(R.id.questionList),
            view.requireChildView(R.id.skip),
            view.requireChildView(R.id.stepIndicator),
            view.requireChildView(R.id.textQuestion),
            view.requireChildView(R.id.title)
        )

        return view
    }

    // Looks up a view the layout must contain; a missing one is reported by its resource name.
    private fun <T : View> View.requireChildView(id: Int): T =
        findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory only runs when the parent's ViewModelStore has no instance yet, so all step
        // fragments under the same parent share one OnboardingViewModel.
        viewModel = ViewModelProvider(requireParentFragment(), viewModelFactory {
            initializer {
                OnboardingViewModelFactory().invoke(this)
            }
        })[OnboardingViewModel::class.java]
        binding?.let {
            ViewCompat.setOnApplyWindowInsetsListener(view, OnboardingWindowInsetsListener(it))
        }

        // Fills in the limit, so the text is formatted with "5".
        binding?.btnContinueExp?.text = getString(R.string.surveylib_continue_count_exp, selectionLimit.toString())
        stepData = requireArguments().getParcelableCompat("BUNDLE_ONBOARD_MULTIPLE", OnboardingStepMultiSelectionData::class.java)

        // If the arguments carry no step data, no title, indicator or list content is built.
        stepData?.let { stepData ->
            binding?.title?.text = getString(
                R.string.surveylib_step_count,
                (stepData.currentStep + 1).toString(),
                stepData.stepCount.toString()
            )

            binding?.textQuestion?.text = stepData.questionText
            // Clearing the container first keeps the dashes from being duplicated when the view is
            // created again.
            binding?.stepIndicator?.removeAllViews()

            // Draws one 36x4 dp dash per step. With stepCount 4 and currentStep 1, dash 0 is
            // enabled, dash 1 is the animated progress bar, and dashes 2 and 3 are disabled.
            for (i in 0 until stepData.stepCount) {
                if (i == stepData.currentStep) {
                    val progressBar = ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal).apply {
                        layoutParams = LinearLayout.LayoutParams(36.toDp(), 4.toDp()).apply {
                            marginStart = if (i == 0) 0 else 8.toDp()
                        }
                        setBackgroundResource(R.drawable.surveylib_step_dash_disabled)
                        progressDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.surveylib_step_dash_enabled)
                        max = 10
                        progress = 0
                    }
                    binding?.stepIndicator?.addView(progressBar)
                    // The animator changes no property, so it only adds a 750 ms delay; after it,
                    // the end action fills the bar to max in one jump.
                    progressBar.animate().setDuration(750).withEndAction { progressBar.progress = progressBar.max }.start()
                } else {
                    binding?.stepIndicator?.addView(View(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(36.toDp(), 4.toDp()).apply {
                            marginStart = if (i == 0) 0 else 8.toDp()
                        }
                        setBackgroundResource(
                            if (i < stepData.currentStep) {
                                R.drawable.surveylib_step_dash_enabled
                            } else {
                                R.drawable.surveylib_step_dash_disabled
                            }
                        )
                    })
                }
            }

            binding?.let {
                it.questionList.apply {
                    adapter = onboardingSelectionAdapter
                    layoutManager = LinearLayoutManager(requireContext())
                }
            }

            // selectedItemCount lives on the shared step data, so answers chosen earlier keep
            // Continue enabled when the user returns to this step.
            if (stepData.selectedItemCount > 0) { binding?.btnContinue?.isEnabled = true }

            // Determine gender
            val gender = viewModel.genderState.value.let { GenderType.mapFromPath(it) }

            // Choose the appropriate data source based on gender
            val sourceData = when (gender) {
                // If the list for the chosen gender is null, the elvis falls back to the general
                // questionsData.
                GenderType.FEMALE -> stepData.femaleQuestionsData
                GenderType.MALE -> stepData.maleQuestionsData
                else -> stepData.questionsData
            } ?: stepData.questionsData

            // Map questions to MultiSelectionData objects
            val newQuestions = sourceData?.mapIndexed { index, questionData ->
                val gender3 = viewModel.genderState.value
                // Row ids are list positions as strings. Each answer is copied with the current
                // gender value so the adapter can show it without changing the source data.
                MultiSelectionData(
                    id = index.toString(),
                    onboardingStepMultiSelectionAnswerData = questionData.copy(gender = gender3)
                )
            }

            onboardingSelectionAdapter.submitList(newQuestions)

        }

        // The listeners report the picked answers (none for skip) and move on; on the last step
        // completion is reported and the answers saved before navigating forward.
        binding?.btnContinue?.setOnClickListener(OnboardingMultiSelectionContinueClickListener(this))

        binding?.skip?.setOnClickListener(OnboardingMultiSelectionSkipClickListener(this))

        // Collection starts on each resume and is cancelled on pause, so gender changes only reach
        // the adapter while this step is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.genderState.collectLatest {
                    onboardingSelectionAdapter.updateGender(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        binding?.questionList?.adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Toggles the answer in the view model's step data, not in the adapter rows. Answers are
     * matched by value, so a row from a gendered list affects the questionsData entry that has the
     * same value.
     */
    private fun onItemSelected(baseAdapterData: Any) {
        val item = baseAdapterData as? MultiSelectionData ?: return
        val questionId = stepData?.questionId.orEmpty()
        val answers = viewModel.answersState
        val itemData = item.onboardingStepMultiSelectionAnswerData
        var selectedCount = 0
        var boolean = false
        viewModel.stepListData?.stepData?.forEach { stepData ->
            if (stepData is OnboardingStepMultiSelectionData && stepData.questionId == questionId) {
                stepData.questionsData?.forEachIndexed { index, onboardingStepMultiSelectionData ->
                    if (stepData.selectedItemCount < selectionLimit && onboardingStepMultiSelectionData.value == itemData.value) {
                        if (onboardingStepMultiSelectionData.selected) {
                            stepData.selectedItemCount--
                            answers.value[questionId]?.remove(Pair(index, onboardingStepMultiSelectionData.value!!))
                        } else {
                            stepData.selectedItemCount++
                            val value = onboardingStepMultiSelectionData.value!!
                            answers.value.getOrPut(questionId) { arrayListOf() }.add(Pair(index, value))
                            boolean = true
                        }
                        onboardingStepMultiSelectionData.selected = !onboardingStepMultiSelectionData.selected
                    } else if (onboardingStepMultiSelectionData.value == itemData.value) {
                        if (onboardingStepMultiSelectionData.selected) {
                            stepData.selectedItemCount--
                            onboardingStepMultiSelectionData.selected = !onboardingStepMultiSelectionData.selected
                            answers.value[questionId]?.remove(Pair(index, onboardingStepMultiSelectionData.value!!))
                        }
                    }
                }
                // This stays 0 when no step in the view model matches questionId, which disables
                // Continue below.
                selectedCount = stepData.selectedItemCount
            }
        }
        if (selectedCount > 0) {
            binding?.btnContinue?.let {
                it.isEnabled = true

                // With the flag set and 2 of 5 chosen, the text is formatted with "2" and "5".
                if (requireArguments().getBoolean("BUNDLE_DISPLAY_SELECTED_ITEMS_COUNT")) {
                    it.text = getString(R.string.survey_lib_continue_with_items_text, selectedCount.toString(), selectionLimit.toString())
                }
            }
        } else {
            binding?.btnContinue?.let {
                it.isEnabled = false

                if (requireArguments().getBoolean("BUNDLE_DISPLAY_SELECTED_ITEMS_COUNT")) {
                    it.text = getString(R.string.surveylib_continue)
                }
            }
        }
        val adapter = onboardingSelectionAdapter
        val itemBoolean = boolean
        val data = item
        val list = adapter.currentList
        // Updates the clicked row to match: it becomes selected only on a new selection, and is
        // cleared on a deselect or on a refused click at the limit. The payload lets the adapter
        // rebind the row in part.
        list.forEachIndexed { index, dataForMerge ->
            if (dataForMerge is MultiSelectionData && data.id == dataForMerge.id) {
                dataForMerge.onboardingStepMultiSelectionAnswerData.selected = itemBoolean
                adapter.notifyItemChanged(index,dataForMerge)
            }
        }
        // With the limit of 5 and five answers chosen, tapping another answer leaves the count at
        // 5 with no new selection, so the limit text shakes.
        if (!boolean && selectedCount == selectionLimit) binding?.btnContinueExp?.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.shake))
    }

}
