/*
 * Shows one multiple-choice survey question and collects any number of picked answers before
 * handing control back to the parent SurveyFragment. onAttach registers the back handler, and
 * onCreate resets the shared AnswerCache on a fresh start, gets the SurveyViewModel kept by the
 * parent and reads this fragment's question index. onViewCreated then builds one tappable option
 * per answer. Selection state lives in AnswerCache, and every tap refreshes the continue button
 * from it. Back, skip and continue all go through the parent, which pops its child back stack,
 * sends a Paywall result or moves to the next question.
 */
package com.elvalia.surveylib.ui.multiple

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.get
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.surveylib.R
import com.elvalia.surveylib.data.models.Answer
import com.elvalia.surveylib.databinding.MultipleSelectFragmentBinding
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.SurveyViewModel
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import insets.WindowInsetsHolder
import net.elvalia.analyticslib.eventbox.EventBox
import app.survey.AnswerCache
import app.survey.MultipleSelectLayoutListener

class MultipleSelectFragment : Fragment() {
  /**
   * Kept so that onHiddenChanged and the back paths can switch this handler off while other code
   * still holds it.
   */
  private var backPressedCallback: OnBackPressedCallback? = null
  // -9 marks a question index that was not passed in the arguments
  internal var questionIndex: Int = -9
  /**
   * Held so onDestroyView can remove the same instance from the scroll view's tree observer.
   */
  internal var globalLayoutListener: MultipleSelectLayoutListener? = null

  internal lateinit var binding: MultipleSelectFragmentBinding
  /**
   * Assigned in onCreate from the parent fragment's ViewModelStore, so every question fragment
   * under one SurveyFragment reads the same questions.
   */
  internal lateinit var viewModel: SurveyViewModel

  override fun onAttach(context: Context) {
    super.onAttach(context)

    val callback =
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          // Only a real index above zero goes back a step: at index 3 the text of question 2 is
          // logged and the parent pops its back stack, while index 0 or the missing-argument value
          // leads to the paywall.
          if (questionIndex != 0 && questionIndex != -9) {
            val previousQuestion = viewModel.getQuestionText(index = questionIndex - 1)
            EventBox.logEvent(
              "qOnbBack",
              "direction" to previousQuestion
            )
            // Turned off before popping so this leaving fragment no longer takes the next back
            // press.
            backPressedCallback?.isEnabled = false
            (parentFragment as SurveyFragment).childFragmentManager.popBackStack()
          } else {
            val pageName = viewModel.getQuestionText(index = 0)
            EventBox.logEvent(
              "onbBackToPaywall",
              "page" to pageName
            )
            (parentFragment as SurveyFragment).submitResult(SurveyLibResultData.Paywall(null))
          }
        }
      }

    backPressedCallback = callback

    // Passing this fragment as owner ties the callback to its lifecycle, so the dispatcher drops
    // it when the fragment is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(
      this,
      callback
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Cleared only on a fresh creation, so answers picked before a configuration change survive
    // the recreated fragment.
    if (savedInstanceState == null) {
      AnswerCache.selectedAnswers.clear()
      AnswerCache.answerOrders.clear()
    }

    // If the parent's store already holds a SurveyViewModel, the provider returns it and this
    // initializer does not run.
    val viewModelFactory =
      ViewModelProvider.Factory.from(
        ViewModelInitializer(SurveyViewModel::class.java) {
          SurveyViewModel(checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]), createSavedStateHandle())
        },
      )

    viewModel =
      ViewModelProvider(
        requireParentFragment(),
        viewModelFactory,
      ).get()

    // Without this argument the index stays at -9.
    questionIndex = requireArguments().getInt("QuestionFragmentBundle", -9)

    // Logged one-based, so index 0 is reported as page 1.
    val pageValue = questionIndex + 1
    EventBox.logEvent(
      "onbView",
      "page" to pageValue
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = MultipleSelectFragmentBinding.inflate(
      inflater,
      container,
      false
    )

    // The root is made focusable in touch mode before focus is requested.
    binding.root.isFocusableInTouchMode = true
    binding.root.requestFocus()

    return binding.root
  }

  /**
   * The listener is removed while binding still refers to this view, before super tears the view
   * down.
   */
  override fun onDestroyView() {
    globalLayoutListener?.let {
      binding.scrollViewOptions.viewTreeObserver.removeOnGlobalLayoutListener(it)
    }
    globalLayoutListener = null
    super.onDestroyView()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // Only the fragment that is shown keeps its back handler active, so hidden fragments in the
    // parent do not catch back presses.
    backPressedCallback?.isEnabled = !hidden
    // A later question's onCreate replaced the shared cache, so on being shown again this
    // question's picks and orders are put back from its option views.
    if (!hidden) {
      AnswerCache.selectedAnswers.clear()
      AnswerCache.answerOrders.clear()
      for (index in 0 until binding.lyOptions.childCount) {
        val optionView = binding.lyOptions.getChildAt(index)
        AnswerCache.selectedAnswers[optionView.tag as Answer] = optionView.isSelected
        AnswerCache.answerOrders[optionView.tag as Answer] = index + 1
      }
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(
      view,
      savedInstanceState
    )

    // Applies the window insets at once when they are known, otherwise once they are dispatched
    val insetsListener: (WindowInsetsCompat) -> Unit = { insets ->
      binding.viewStatusBarBg.layoutParams.height =
        insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
      binding.viewStatusBarBg.requestLayout()
    }
    // Insets are taken from the attached root first, then from the shared cache, and only if both
    // are missing does the code wait for the next dispatch.
    val rootInsets = ViewCompat.getRootWindowInsets(view)
    if (rootInsets != null) {
      insetsListener(rootInsets)
    } else {
      val cachedInsets = WindowInsetsHolder.windowInsets
      if (cachedInsets != null) {
        insetsListener(cachedInsets)
      } else {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
          insetsListener(insets)
          insets
        }
      }
    }

    globalLayoutListener = MultipleSelectLayoutListener(this)
    binding.scrollViewOptions.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    // questionIndex must be a valid position in viewModel.questions here.
    val questionFragmentData = viewModel.questions[questionIndex]

    binding.stepView.setData(
      newStepCount = questionFragmentData.questionCount,
      newActiveIndex = questionFragmentData.questionIndex
    )

    // A null visible flag still shows the skip button.
    binding.tvSkip.isVisible = questionFragmentData.skip.visible ?: true
    binding.tvTitle.text = questionFragmentData.question

    // Only the right and bottom margins are set, which spaces options apart without a leading gap.
    val margin = resources.getDimensionPixelSize(R.dimen.surveylib_multiple_option_spacing)
    // All option views share this one layout params instance.
    val optionLayoutParams =
      ViewGroup.MarginLayoutParams(
        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
        ViewGroup.MarginLayoutParams.WRAP_CONTENT
      ).apply {
        setMargins(
          0,
          0,
          margin,
          margin
        )
      }

    // layout flexbox
    binding.lyOptions.removeAllViews()
    questionFragmentData.answers.forEachIndexed { index, answer ->
      val optionView = layoutInflater.inflate(
        R.layout.surveylib_multiple_select_option_view,
        null,
        false
      ) as AppCompatTextView
      optionView.layoutParams = optionLayoutParams
      optionView.text = answer.answer
      optionView.tag = answer

      // Writing the cached state back gives every answer of this question an entry, so
      // updateContinueButton sees them all. Each answer's order is its one-based position: the
      // third answer gets 3. The view's selected flag keeps the state for onHiddenChanged.
      val isSelected = AnswerCache.isSelected(answer = answer)
      AnswerCache.selectedAnswers[answer] = isSelected
      AnswerCache.answerOrders[answer] = index + 1
      optionView.isSelected = isSelected

      if (AnswerCache.isSelected(answer = answer)) {
        optionView.setBackgroundResource(R.drawable.surveylib_option_selected_bg)
      } else {
        optionView.setBackgroundResource(R.drawable.surveylib_option_max_bg_no_ripple)
      }

      // The answer comes from the view's tag, and its cached state is flipped: an unselected
      // option becomes selected and takes the selected background.
      optionView.setOnClickListener {
        val clickedButtonAnswerTag = it.tag as Answer
        val isClickedButtonSelected = AnswerCache.isSelected(answer = clickedButtonAnswerTag)
        val updatedIsClickedButtonSelected = isClickedButtonSelected.not()

        AnswerCache.selectedAnswers[clickedButtonAnswerTag] = updatedIsClickedButtonSelected
        optionView.isSelected = updatedIsClickedButtonSelected

        if (updatedIsClickedButtonSelected) {
          optionView.setBackgroundResource(R.drawable.surveylib_option_selected_bg)
        } else {
          optionView.setBackgroundResource(R.drawable.surveylib_option_max_bg_no_ripple)
        }

        updateContinueButton()
      }

      binding.lyOptions.addView(optionView)
    }

    updateContinueButton()

    binding.imgBack.setOnClickListener {
      if (questionIndex != 0 && questionIndex != -9) {
        val previousQuestion = viewModel.getQuestionText(index = questionIndex - 1)
        EventBox.logEvent(
          "qOnbBack",
          "direction" to previousQuestion
        )
        backPressedCallback?.isEnabled = false
        (parentFragment as SurveyFragment).childFragmentManager.popBackStack()
      } else {
        val firstQuestion = viewModel.getQuestionText(index = 0)
        EventBox.logEvent(
          "onbBackToPaywall",
          "page" to firstQuestion
        )
        (parentFragment as SurveyFragment).submitResult(SurveyLibResultData.Paywall(null))
      }
    }

    // Skipping hands an empty answer list to the parent.
    binding.tvSkip.setOnClickListener {
      val question = viewModel.getQuestionText(index = questionIndex)
      EventBox.logEvent(
        "qAnsSkip",
        "qText" to question
      )

      (parentFragment as SurveyFragment).navigateQuestion(answerList = emptyList())
    }

    binding.btnFinish.setOnClickListener {
      handleSelectedContinueButton()
    }
  }

  /**
   * Picked answers are sorted by their stored order and renumbered from 1, each with a trailing space,
   * and joined by newlines. With orders {B=2, A=1} the logged text is "1)A \n2)B ".
   */
  private fun handleSelectedContinueButton() {
    val question = viewModel.getQuestionText(index = questionIndex)
    val numberedAnswerText =
      AnswerCache.answerOrders.entries
        .filter { orderedAnswer -> AnswerCache.isSelected(answer = orderedAnswer.key) }
        .sortedBy { orderedAnswer ->
          orderedAnswer.value
        }.mapIndexed { index, orderedAnswer ->
          "${index + 1})${orderedAnswer.key.answer} "
        }.joinToString(separator = "\n")

    EventBox.logEvent(
      "qAnsContinue",
      "qText" to question,
      "qAns" to numberedAnswerText
    )

    (parentFragment as SurveyFragment).navigateQuestion(
      answerList = AnswerCache.answerOrders.keys.filter(AnswerCache::isSelected),
    )
  }

  fun updateContinueButton() {
    // True when any entry in the shared map is selected. Otherwise the button takes the passive
    // background and colour and is disabled.
    val isAnyButtonSelected = AnswerCache.selectedAnswers.values.any { it }
    binding.btnFinish.apply {
      if (isAnyButtonSelected) {
        setBackgroundResource(R.drawable.surveylib_continue_btn_bg)
        setTextColor(this@MultipleSelectFragment.resources.getColor(R.color.surveylib_btn_active_text_color))
        isEnabled = true
      } else {
        setBackgroundResource(R.drawable.surveylib_continue_btn_passive_bg)
        setTextColor(this@MultipleSelectFragment.resources.getColor(R.color.surveylib_btn_passive_text_color))
        isEnabled = false
      }
    }
  }
}
