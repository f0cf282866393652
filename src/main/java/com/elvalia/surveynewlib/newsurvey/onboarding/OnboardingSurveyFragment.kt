/*
 * Runs a paged onboarding survey: page 0 is a welcome page, followed by one page for each single-
 * or multi-selection step that the view model loads from the JSON source config in the fragment
 * arguments. Swiping is turned off, so navigateStep is the only thing that changes pages, and it
 * keeps currentPage in step with the pager. Moving forward past the page whose index equals
 * viewModel.stepCount, or moving back from page 0 or 1, ends the survey. Ending posts a fragment
 * result that carries the argument data under its request key. The navigation bar is tinted on
 * attach and restored on detach.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.viewpager2.widget.ViewPager2
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingStepMultiSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingStepSingleSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingSurveyFragmentData
import com.elvalia.surveynewlib.newsurvey.onboarding.step.OnboardingMultiSelectionFragment
import com.elvalia.surveynewlib.newsurvey.onboarding.step.OnboardingSingleSelectionFragment
import com.elvalia.surveynewlib.newsurvey.onboarding.welcome.OnboardingWelcomeFragment
import databinding.FragmentOnboardingSurveyBinding
import app.extensions.getParcelableCompat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import layoutdirection.LayoutDirectionHelper
import loading.showLoadingDialog
import net.elvalia.analyticslib.eventbox.EventBox
import pageradapter.OnboardingPagerAdapter
import scroll.ScrollAnimatorListener
import scroll.ScrollUpdateListener
import surveylib.R
import java.util.Locale

class OnboardingSurveyFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through binding?., so calls
     * made after the view is gone do nothing.
     */
    private var binding: FragmentOnboardingSurveyBinding? = null

    private lateinit var viewModel: OnboardingViewModel

    /**
     * The !! throws if the arguments or the parcelable under this key are missing; callers inside
     * try blocks swallow that throw.
     */
    private fun getSurveyData() =
        arguments?.getParcelableCompat(
            "ONBOARDING_SURVEY_PAYWALL_RESULT_REQUEST",
            OnboardingSurveyFragmentData::class.java
        )!!

    /**
     * The result bundle holds the same argument data under the ARG key, addressed to
     * data.requestKey; the caller listening on that key receives it.
     */
    private fun notifyOnBoardingCompleted() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val data = getSurveyData()
                // The completion animation path needs API 26 or higher and showCompleteAnimation;
                // otherwise the result is posted at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && data.showCompleteAnimation) {
                    requireActivity().showLoadingDialog()
                    // The loading dialog stays up for 2500 ms before the result is posted; any
                    // exception from setFragmentResult in this delayed callback is caught and
                    // ignored.
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            setFragmentResult(
                                data.requestKey,
                                bundleOf("ONBOARDING_SURVEY_PAYWALL_RESULT_ARG" to data)
                            )
                        } catch (e: Exception) {
                        }
                    }, 2500)
                } else {
                    setFragmentResult(
                        data.requestKey,
                        bundleOf("ONBOARDING_SURVEY_PAYWALL_RESULT_ARG" to data)
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * next=true moves forward one page or ends the survey; next=false moves back one page, except
     * on pages 0 and 1, where it ends the survey instead.
     */
    fun navigateStep(next: Boolean) {
        if (next) {
            if (currentPage == viewModel.stepCount) {
                notifyOnBoardingCompleted()
            } else {
                // Sends currentPage + 1 before the increment, so leaving page 2 sends 3.
                EventBox.sendEvent("", "page" to (currentPage + 1))
                // With a right-to-left locale, the move is animated with a ValueAnimator and
                // scroll listeners instead of setCurrentItem.
                if (isRtl) {
                    binding?.onBoardingVP?.let {
                        // Animates the pager one page forward over 500 ms
                        val newValue = IntArray(2)
                        newValue[0] = 0
                        // The increment happens before the animation starts, so currentPage
                        // already names the target page while the pager is still scrolling.
                        val addedItem = ++currentPage
                        val interpolator = AccelerateDecelerateInterpolator()
                        val width = it.width
                        // For a 1080 px wide pager moving from item 2 to 3, this is (3 - 2) *
                        // 1080, so the animator runs from 0 to 1080.
                        newValue[1] = (addedItem - it.currentItem) * width
                        val anim = ValueAnimator.ofInt(*newValue)
                        val prevScrollValue = Ref.IntRef()
                        anim.addUpdateListener(ScrollUpdateListener(prevScrollValue, it))
                        anim.addListener(ScrollAnimatorListener(it))
                        anim.interpolator = interpolator
                        anim.duration = 500L
                        anim.start()
                    }
                } else {
                    binding?.onBoardingVP?.setCurrentItem(++currentPage)
                }
            }
        } else {
            // Page 0 is the welcome page and page 1 is the first step, so backing out of either
            // ends the survey rather than paging.
            if (currentPage == 0) {
                notifyOnBoardingCompleted()
            } else if (currentPage == 1) {
                notifyOnBoardingCompleted()
            } else {
                // Because page 0 is the welcome page, the step at currentPage - 1 is the one shown
                // on the current page, as long as every step is single or multi selection (other
                // types get no page).
                val prevIndex = currentPage - 1
                var prevFragment: String? = null
                val steps = viewModel.stepListData?.steps
                if (steps != null) {
                    for ((index, item) in steps.withIndex()) {
                        if (prevIndex == index) {
                            if (item is OnboardingStepSingleSelectionData) {
                                prevFragment = item.questionId
                                break
                            }
                            if (item is OnboardingStepMultiSelectionData) {
                                prevFragment = item.questionId
                                break
                            }
                        }
                    }
                }
                // If no step matched, or the step list is null, the event carries an empty string.
                EventBox.sendEvent("", "direction" to prevFragment.orEmpty())
                binding?.onBoardingVP?.setCurrentItem(--currentPage)
            }
        }
    }

    /**
     * Makes the navigation bar dark while the survey is attached. Any failure, such as no
     * activity, is ignored.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            requireActivity().window.navigationBarColor =
                ContextCompat.getColor(requireActivity(), R.color.surveylib_blackStatic)

            val nightMode =
                requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            // Only in light night-mode on API 30+: clearing the light-navigation-bar flag makes
            // the bar icons draw light against the dark bar.
            if (nightMode == Configuration.UI_MODE_NIGHT_NO && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireActivity().window.insetsController?.let {
                    it.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Inflates without the container as parent; the pager is built later, in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentOnboardingSurveyBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Reverses onAttach: it sets the light-navigation-bar flag again in light mode and switches to
     * colorPrimary. It runs before super.onDetach so requireActivity still works.
     */
    override fun onDetach() {
        try {
            val nightMode =
                requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            if (nightMode == Configuration.UI_MODE_NIGHT_NO && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireActivity().window.insetsController?.let {
                    it.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
            }
            requireActivity().window.navigationBarColor =
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        } catch (e: Exception) {
        }
        super.onDetach()
    }

    /**
     * Fixed from the default locale in onViewCreated; it selects the animated forward path in
     * navigateStep.
     */
    private var isRtl = false
    /**
     * Zero-based pager index, where 0 is the welcome page.
     */
    private var currentPage = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment through a factory that has a single initializer for
        // OnboardingViewModel.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(
                *arrayOf(
                    ViewModelInitializer(
                        OnboardingViewModel::class.java,
                        OnboardingViewModelFactory()
                    )
                )
            )
        )[OnboardingViewModel::class.java]

        // Set before loadStepListData is called below.
        viewModel.surveyId = getSurveyData().dataStoreFileName

        // The first log reports page 1, since currentPage is still 0 here.
        OnboardingEventLogger.logEvent(Bundle().apply { putInt("page", currentPage + 1) }, "")
        isRtl = LayoutDirectionHelper.getLayoutDirection(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

        OnboardingEventLogger.logEvent(null, "")

        viewLifecycleOwner.lifecycleScope.launch {
            binding?.let { safeBinding ->
                if (safeBinding.onBoardingVP == null) return@launch
                // Keeps one page on each side of the current one alive.
                safeBinding.onBoardingVP.offscreenPageLimit = 1
                // Built on the child fragment manager and this fragment's lifecycle, so the page
                // fragments are children of this one.
                val adapter = OnboardingPagerAdapter(
                    childFragmentManager,
                    lifecycle
                )
                // The welcome page is always added first, which gives the page-index to step-index
                // offset of one used in navigateStep.
                val showPrivacyText = getSurveyData().showPrivacyTextOnWelcome
                adapter.fragments.add(OnboardingWelcomeFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(
                            "ONBOARDING_SURVEY_PAYWALL_PRIVACY_VISIBILITY",
                            showPrivacyText
                        )
                    }
                })

                // If this returns null or has no steps, only the welcome page is shown. Steps that
                // are neither kind add no page.
                viewModel.loadStepListData(
                    requireContext(),
                    getSurveyData().onboardingSurveyJsonSourceConfig
                )?.steps?.forEachIndexed { index, item ->
                    when (item) {
                        is OnboardingStepSingleSelectionData -> {
                            adapter.fragments.add(OnboardingSingleSelectionFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelable("BUNDLE_ONBOARDING_SINGLE", item)
                                }
                            })
                        }

                        is OnboardingStepMultiSelectionData -> {
                            // Read again from the arguments for each multi-selection step; it
                            // tells the page whether to show the selected count on its continue
                            // button.
                            val displaySelectedCount =
                                getSurveyData().displaySelectedItemOnContinueButton
                            adapter.fragments.add(OnboardingMultiSelectionFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelable("BUNDLE_ONBOARD_MULTIPLE", item)
                                    putBoolean(
                                        "BUNDLE_DISPLAY_SELECTED_ITEMS_COUNT",
                                        displaySelectedCount
                                    )
                                }
                            })
                        }
                    }
                }

                safeBinding.onBoardingVP.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                safeBinding.onBoardingVP.adapter = adapter
                // Disabling swipes means the pager only moves through navigateStep, so currentPage
                // cannot drift from the shown page.
                safeBinding.onBoardingVP.isUserInputEnabled = false
            }
        }
    }
}
