/*
 * Shows one single-choice onboarding question. The step data comes from the fragment arguments,
 * the answers go into a list adapter, and a row of dashes shows progress through the steps. The
 * view model is shared with the parent survey fragment, which owns navigation, and continue, skip
 * and back all end in its navigateStep. Taps reach onItemSelected through the adapter callback,
 * and gender values from the view model are pushed to the adapter while the fragment is resumed.
 * viewModel is lateinit and is assigned in onViewCreated.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.extensions.getParcelableCompat
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragment
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingViewModel
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingViewModelFactory
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingStepSingleSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.step.adapter.data.SingleSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.step.model.GenderType
import surveylib.R
import databinding.OnboardingStepSingleBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import adapter.OnboardingSingleSelectionAdapter
import util.DimensionConverter

class OnboardingSingleSelectionFragment : Fragment() {

    /**
     * ViewModel
     */

    lateinit var viewModel: OnboardingViewModel

    /**
     * Data
     */

    var stepData: OnboardingStepSingleSelectionData? = null

    /**
     * View
     */

    var binding: OnboardingStepSingleBinding? = null

    /**
     * Adapters
     */

    val adapter by lazy { OnboardingSingleSelectionAdapter(this::onItemSelected) }

    /**
     * Lifecycle
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Enabled from the start, so while this fragment is started it takes the back press
        // instead of the activity's default handling.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Reads the step data again from the arguments rather than from stepData. A
                // missing entry gives null, which the later checks turn into an empty question id
                // and step index 0.
                val data = requireArguments().getParcelableCompat(
                    "BUNDLE_ONBOARDING_SINGLE",
                    OnboardingStepSingleSelectionData::class.java
                )

                // Asks the view model to reset the answers for this question and clears the
                // adapter's selection, so coming back to this step starts with nothing chosen.
                viewModel.resetAnswers(data?.questionId.orEmpty())
                adapter.clearSelection()

                viewLifecycleOwner.lifecycleScope.launch {
                    // Step index 0, or no data, means leaving the first question. That case is
                    // logged as onbBackToPaywall with the question id as page, and the step state
                    // is set to true before navigating back.
                    if ((data?.stepIndex ?: 0) == 0) {
                        EventBox.logEvent(
                            "onbBackToPaywall",
                            "page" to data?.questionId.orEmpty()
                        )
                        viewModel.updateStepState(true)
                    }

                    (requireParentFragment() as OnboardingSurveyFragment).navigateStep(false)
                }
            }
        }
        // Registered with this fragment as lifecycle owner, so the dispatcher calls it only while
        // the fragment is at least started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_onboarding_step_single, container, false).also {
            binding = OnboardingStepSingleBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.questionList?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the parent fragment, so every step fragment under it gets the same
        // OnboardingViewModel. The factory runs only when none exists yet.
        viewModel = ViewModelProvider(
            owner = requireParentFragment(),
            factory = viewModelFactory { initializer { OnboardingViewModelFactory().invoke(this) } }
        )[OnboardingViewModel::class.java]

        binding?.let {
            // Pads the root's bottom by the system bar inset so the bottom of the layout stays
            // above the navigation bar. The insets are returned unchanged so child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                it.root.updatePadding(bottom = systemBars.bottom)
                insets
            }
        }

        //Arguments
        stepData = requireArguments().getParcelableCompat(
            parcelableKey = "BUNDLE_ONBOARDING_SINGLE",
            clazz = OnboardingStepSingleSelectionData::class.java
        )

        // UI
        stepData?.let {
            // The step counter is 1-based: stepIndex 2 of stepCount 5 is passed as "3" and "5" to
            // the string resource.
            binding?.title?.text = getString(
                R.string.surveylib_step_count,
                (it.stepIndex + 1).toString(),
                it.stepCount.toString()
            )

            binding?.textQuestion?.text = it.title

            // Clears the indicator container, then adds one dash per step in order. For stepCount
            // 4 and stepIndex 1, dash 0 is enabled, dash 1 is the animated progress bar, and
            // dashes 2 and 3 are disabled.
            binding?.stepIndicator?.removeAllViews()
            (0 until it.stepCount).forEach { index ->

                val indicatorView: View = if (index == it.stepIndex) {
                    // The current step gets a horizontal ProgressBar whose background is the
                    // disabled dash and whose progress drawable is the enabled dash.
                    val bar = ProgressBar(
                        requireContext(), null,
                        android.R.attr.progressBarStyleHorizontal
                    ).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            DimensionConverter.toPx(36),
                            DimensionConverter.toPx(4),
                        ).apply {
                            // The first dash has no leading margin, and every later dash is offset
                            // from the one before it.
                            marginStart = if (index == 0) 0 else DimensionConverter.toPx(8)
                        }
                        setBackgroundResource(R.drawable.surveylib_step_dash_disabled)
                        progressDrawable =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.surveylib_step_dash_enabled
                            )

                        // With max 10, the progress value of 1 set after the animation fills one
                        // tenth of the bar.
                        max = 10
                    }

                    bar

                } else {
                    View(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            DimensionConverter.toPx(36),
                            DimensionConverter.toPx(4),
                        ).apply {
                            marginStart = if (index == 0) 0 else DimensionConverter.toPx(8)
                        }

                        // Steps before the current one show as enabled, and steps after it show as
                        // disabled.
                        setBackgroundResource(
                            if (index < it.stepIndex) {
                                R.drawable.surveylib_step_dash_enabled
                            } else {
                                R.drawable.surveylib_step_dash_disabled
                            }
                        )
                    }
                }

                binding?.stepIndicator?.addView(indicatorView)

                if (index == it.stepIndex) {
                    if (indicatorView is ProgressBar) {
                        // Starts empty. animate() changes no property here, so it only waits 750
                        // ms before the end action sets progress to 1.
                        indicatorView.progress = 0

                        indicatorView.animate()
                            .setDuration(750L) // animasyon süresi (ms)
                            .withEndAction {
                                indicatorView.progress = 1
                            }
                            .start()
                    }
                }
            }

            binding?.questionList?.let {
                // Attaches the lazily built adapter, whose callback routes taps to onItemSelected.
                it.adapter = adapter
                it.layoutManager = LinearLayoutManager(requireContext())
            }

            // Female uses femaleAnswers and male uses maleAnswers, each falling back to answers when
            // null. Any other gender value uses answers.
            val genderState = GenderType.mapFromPath(viewModel.genderState.value)

            val answers = when (genderState) {
                GenderType.FEMALE -> stepData?.femaleAnswers
                GenderType.MALE -> stepData?.maleAnswers
                else -> stepData?.answers
            } ?: stepData?.answers

            // Each answer becomes a new answer data object with its list position as the item id,
            // the current gender and its saved selection. The adapter's selection state is
            // therefore separate from the view model's step data, which is why onItemSelected
            // updates both. A preselected answer enables continue during this mapping.
            adapter.submitList(answers?.mapIndexed { index, item ->
                if (item.isSelected) {
                    binding?.btnContinue?.isEnabled = true
                }

                SingleSelectionData(
                    index.toString(),
                    OnboardingStepSingleSelectionData.OnboardingStepSingleSelectionAnswerData(
                        item.title,
                        item.subtitle,
                        item.iconUrl,
                        item.description,
                        item.id,
                        gender = viewModel.genderState.value,
                        isSelected = item.isSelected,
                        isRecommended = item.isRecommended
                    )
                )
            })
        }

        // The listeners record the picked answer (none for skip), set the gender on the gender step,
        // and move on in the view lifecycle scope.
        binding?.btnContinue?.setOnClickListener(OnboardingSingleSelectionContinueClickListener(this))
        binding?.skip?.setOnClickListener(OnboardingSingleSelectionSkipClickListener(this))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while resumed and restarts on each resume. collectLatest drops
            // work for an older gender value when a newer one arrives, and each value is passed to
            // the adapter.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.genderState.collectLatest {
                    adapter.selectGender(it)
                }
            }
        }
    }
}
