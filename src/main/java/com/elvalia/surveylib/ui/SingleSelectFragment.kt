/*
 * Shows one single-choice survey question inside a parent SurveyFragment, whose child back stack
 * holds one fragment per question. The question position arrives as the "QuestionFragmentBundle"
 * argument in onCreate. It indexes the question list of a SurveyViewModel shared through the
 * parent, and that question drives the step indicator, the title and which buttons appear. Skip
 * (SkipClickListener) logs a null answer and, unless the question's skip completes the survey,
 * calls goToNextQuestion, which either pushes a fragment for the next
 * index or, after the last question, submits a Paywall result to the parent. Back pops the child
 * stack, except on the first question, where it returns to the paywall.
 */
package com.elvalia.surveylib.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewbinding.ViewBindings
import analytics.SurveyAnalytics
import com.elvalia.surveylib.R
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import com.elvalia.surveylib.ui.view.step.StepView
import databinding.SingleSelectFragmentBinding
import insets.WindowInsetsHolder
import net.elvalia.analyticslib.eventbox.EventBox

class SingleSelectFragment : Fragment() {

    /**
     * Index of the shown question. It stays -9 when no argument is given, and Back treats that
     * like the first question.
     */
    var questionIndex = -9

    lateinit var binding: SingleSelectFragmentBinding
    internal lateinit var viewModel: SurveyViewModel

    /**
     * Kept so that onHiddenChanged and backToPrevious can switch Back handling for this fragment
     * on and off.
     */
    var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Held so that onDestroyView can unregister the same instance that onViewCreated added.
     */
    internal var globalLayoutListener: SingleSelectLayoutListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created enabled. Index 0 or -9 leaves the survey for the paywall, and any other index
        // pops back one question.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (questionIndex == 0 || questionIndex == -9) {
                    onbBack()
                } else {
                    backToPrevious()
                }
            }
        }
        // Tied to this fragment's lifecycle, so it only receives Back while the fragment is
        // started and is removed when the fragment is destroyed. The dispatcher asks the most
        // recently added enabled callback first, so the newest question fragment handles Back.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback!!)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment keeps its lifecycle state, so disabling the callback here stops it
        // from taking Back presses meant for the visible question.
        backPressedCallback?.isEnabled = !hidden
    }

    private fun backToPrevious() {
        // Logs the id of the question being returned to; from index 3 it logs the id at index 2.
        EventBox.sendEvent("qOnbBack", "direction" to viewModel.getQuestionId(questionIndex - 1))
        // Disabled before popping so that this fragment, which is on its way out, gets no further
        // Back press.
        backPressedCallback?.isEnabled = false
        (parentFragment as SurveyFragment)
            .childFragmentManager
            .popBackStack()
    }

    private fun onbBack() {
        // Sends a Paywall result with a null selection map, unlike the last-question path, which
        // passes the collected selections.
        EventBox.sendEvent("onbBackToPaywall", "page" to viewModel.getQuestionId(0))
        (parentFragment as SurveyFragment).submitResult(SurveyLibResultData.Paywall(selectionMap = null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the parent fragment, so all question fragments under one SurveyFragment share
        // a single SurveyViewModel and its question list. The factory runs only when no instance
        // exists yet.
        viewModel = ViewModelProvider(
            requireParentFragment(),
            viewModelFactory {
                addInitializer(SurveyViewModel::class) {
                    SurveyViewModel(checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]), createSavedStateHandle())
                }
            }
        )[SurveyViewModel::class.java]

        // Must be set before onViewCreated, which indexes the question list with it. Analytics
        // pages are one-based, so index 0 is reported as page 1.
        questionIndex = requireArguments().getInt("QuestionFragmentBundle", -9)
        EventBox.sendEvent("onbView", "page" to (questionIndex + 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here because the fragment manager attaches the returned root itself.
        val view = inflater.inflate(R.layout.surveylib_single_select_fragment, container, false)

        // Thrown for any required child missing from the layout, naming its resource so the
        // failure points at the view.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val imgBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgBack)
            ?: missingView(R.id.imgBack)
        val lyOptions = ViewBindings.findChildViewById<LinearLayout>(view, R.id.lyOptions)
            ?: missingView(R.id.lyOptions)
        val scrollViewOptions = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollViewOptions)
            ?: missingView(R.id.scrollViewOptions)
        val spaceBottom = ViewBindings.findChildViewById<Space>(view, R.id.spaceBottom)
            ?: missingView(R.id.spaceBottom)
        val spaceTop = ViewBindings.findChildViewById<Space>(view, R.id.spaceTop)
            ?: missingView(R.id.spaceTop)
        val stepView = ViewBindings.findChildViewById<StepView>(view, R.id.stepView)
            ?: missingView(R.id.stepView)
        val toolbar = ViewBindings.findChildViewById<FrameLayout>(view, R.id.toolbar)
            ?: missingView(R.id.toolbar)
        val tvSkip = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSkip)
            ?: missingView(R.id.tvSkip)
        val tvSubtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSubtitle)
            ?: missingView(R.id.tvSubtitle)
        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle)
            ?: missingView(R.id.tvTitle)
        val viewScrollViewBottomShadow = ViewBindings.findChildViewById<View>(view, R.id.viewScrollViewBottomShadow)
            ?: missingView(R.id.viewScrollViewBottomShadow)
        val viewStatusBarBg = ViewBindings.findChildViewById<View>(view, R.id.viewStatusBarBg)
            ?: missingView(R.id.viewStatusBarBg)
        val viewTopGradient = ViewBindings.findChildViewById<View>(view, R.id.viewTopGradient)
            ?: missingView(R.id.viewTopGradient)

        // The layout root must be a ConstraintLayout, or this cast throws.
        binding = SingleSelectFragmentBinding(
            view as ConstraintLayout, imgBack, lyOptions, scrollViewOptions, spaceBottom, spaceTop,
            stepView, toolbar, tvSkip, tvSubtitle, tvTitle, viewScrollViewBottomShadow, viewStatusBarBg,
            viewTopGradient
        )
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sizes the status bar background to the top status bar inset; an inset of 24px gives it a
        // height of 24px. Reassigning layoutParams makes the view lay out again.
        val insetsListener: (WindowInsetsCompat) -> Unit = { insets ->
            val statusBarBg = binding.viewStatusBarBg
            val params = statusBarBg.layoutParams
            params.height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            statusBarBg.layoutParams = params
        }

        // Prefer the view's current insets, then cached ones, else wait for the next dispatch
        val rootInsets = ViewCompat.getRootWindowInsets(view)
        if (rootInsets != null) {
            insetsListener(rootInsets)
        } else {
            val cachedInsets = WindowInsetsHolder.lastInsets
            if (cachedInsets != null) {
                insetsListener(cachedInsets)
            } else {
                // Only this branch keeps reacting to later inset dispatches; the first two apply
                // the insets once.
                ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                    insetsListener(insets)
                    insets
                }
            }
        }

        val question = viewModel.questions[questionIndex]

        // Receives this fragment and the question, and is attached to the scroll view's tree
        // observer until onDestroyView.
        globalLayoutListener = SingleSelectLayoutListener(this, question)
        binding.scrollViewOptions.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // Uses the question's own count and index for the step indicator, not questionIndex.
        binding.stepView.setData(question.questionCount, question.questionIndex)
        // A null visibility flag falls back to showing Skip.
        binding.tvSkip.isVisible = question.skip.visible ?: true
        binding.imgBack.isVisible = question.questionIndex != 0

        // The subtitle template is filled with the app name and is shown only on the first
        // question.
        binding.tvSubtitle.text = String.format(
            getString(R.string.surveylib_single_subtitle),
            getString(R.string.app_name)
        )
        binding.tvSubtitle.isVisible = question.questionIndex == 0
        binding.tvTitle.text = question.question

        binding.tvSkip.setOnClickListener(SkipClickListener(this, question))

        binding.imgBack.setOnClickListener {
            backToPrevious()
        }

    }

    fun goToNextQuestion() {
        // With five questions, index 4 is the last one and ends the survey with the collected
        // selections. Index 2 instead builds a fragment for index 3.
        if ((viewModel.questions.size - 1) == questionIndex) {
            SurveyAnalytics.clearSelections()
            (parentFragment as SurveyFragment).submitResult(
                resultData = SurveyLibResultData.Paywall(selectionMap = SurveyAnalytics.selectionMap)
            )
        } else {
            // The next question's multiple flag picks the fragment type. Both branches pass the
            // next index under the same key that onCreate reads.
            val nextQuestion: Fragment = if (viewModel.questions[questionIndex + 1].multiple) {
                val frag = MultipleSelectFragment()
                val bundle = Bundle()
                bundle.putInt("QuestionFragmentBundle", questionIndex + 1)
                frag.arguments = bundle
                frag
            } else {
                val frag = SingleSelectFragment()
                val bundle = Bundle()
                bundle.putInt("QuestionFragmentBundle", questionIndex + 1)
                frag.arguments = bundle
                frag
            }
            (parentFragment as SurveyFragment).addChildFragment(nextQuestion)
        }
    }

    override fun onDestroyView() {
        // Unregisters from the observer of the scroll view still held by binding, so the listener,
        // which holds this fragment, is not called for a destroyed view. Clearing the field lets a
        // new view register a fresh listener.
        globalLayoutListener?.let {
            binding.scrollViewOptions.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
        super.onDestroyView()
    }

}
