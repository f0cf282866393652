/*
 * Lays out the answer buttons of a single-select question to fit the measured height of the scroll
 * view. On each global layout it computes one shared height per option, clamped between a minimum
 * and a maximum dimension. It then rebuilds the option views with that height, gives each an
 * OptionClickListener, and shows a bottom shadow when the options overflow. It unregisters itself
 * through the fragment's globalLayoutListener field once the scroll view has a non-zero height.
 */
package com.elvalia.surveylib.ui

import analytics.SurveyAnalytics
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.elvalia.surveylib.data.models.Answer
import kotlin.math.roundToInt
import resource.ids.DrawableIds
import resource.ids.SurveyDimens
import resource.ids.SurveyLayouts

/**
 * Listener that calculates the available root layout height for each of the option views.
 * Sizes (in pixels):
 * max answer view height - in case of few options - each of them should not take up all available space
 * min answer view height - in case of a lot of options - each of them keeps a minimum height to be clicked easily.
 * If the calculated height is below the min, the min is used and the bottom shadow is shown.
 */
internal class SingleSelectLayoutListener(
    private val fragment: SingleSelectFragment,
    private val data: QuestionFragmentData,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val context: Context? = fragment.context
        if (context == null) {
            // Not attached (getContext returns null) so bail out early.
            return
        }

        // Get the actual available height
        val actualAvailableLayoutMinHeight: Int = fragment.binding.scrollViewOptions.height

        // Until the scroll view has a height, the listener stays registered and runs again on the
        // next layout; clearing the fragment field keeps later calls from removing it again.
        if (actualAvailableLayoutMinHeight > 0 && fragment.globalLayoutListener != null) {
            // View created and laid out, let's remove our measurement listener
            fragment.binding.scrollViewOptions.viewTreeObserver.removeOnGlobalLayoutListener(fragment.globalLayoutListener)
            fragment.globalLayoutListener = null
        }

        // Choose the option height
        val heightMax: Float =
            fragment.resources.getDimensionPixelSize(SurveyDimens.surveylib_single_option_max_height)
                .toFloat()
        val heightMin: Float =
            fragment.resources.getDimensionPixelSize(SurveyDimens.surveylib_single_option_min_height)
                .toFloat()
        val defaultSpacing: Float =
            fragment.resources.getDimensionPixelSize(SurveyDimens.surveylib_single_option_spacing)
                .toFloat()

        // Calculate layout params
        val surveyData: QuestionFragmentData = data

        // Current height
        var currentHeight: Float = heightMax

        var chosenStaticBg: Int = DrawableIds.surveylib_option_default_bg
        // The count comes from the same list that is shown below, gender-specific when one applies.
        val totalOptions = (when (SurveyAnalytics.userAnswers["userGender"]) {
            "female" -> surveyData.femaleAnswers
            "male" -> surveyData.maleAnswers
            else -> null
        } ?: surveyData.answers).size
        val availableHeightDp: Float = actualAvailableLayoutMinHeight.toFloat()
        // Spacing is subtracted once per option because each option gets a bottom margin of that
        // size. For example, 1000 px with 4 options and 16 px spacing gives (1000 - 64) / 4 = 234
        // px per option before clamping.
        val dynamicHeight: Float =
            (availableHeightDp - totalOptions * defaultSpacing) / totalOptions

        // Below the minimum, options keep the minimum height and switch to the other background.
        // Above the maximum they are capped, so a few options don't stretch over the whole area.
        // Otherwise they share the space exactly.
        when {
            dynamicHeight < heightMin -> {
                // Min
                chosenStaticBg = DrawableIds.surveylib_option_max_bg
                // With a 150 px minimum, 16 px spacing and 8 options, the list needs (150 + 16) *
                // 8 = 1328 px; against 1000 px available that overflows, so the bottom shadow is
                // shown at the end.
                currentHeight = heightMin
            }

            dynamicHeight > heightMax -> {
                // Max
                currentHeight = heightMax
            }

            else -> {
                // Dynamic
                currentHeight = dynamicHeight
            }
        }

        // Common properties
        val answerLayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            currentHeight.roundToInt()
        )
        // All options share this one params object, including its bottom margin.
        answerLayoutParams.setMargins(0, 0, 0, defaultSpacing.toInt())

        // Remove all existing views first
        fragment.binding.lyOptions.removeAllViews()

        // Question-answers
        val userGender = SurveyAnalytics.userAnswers["userGender"]
        // Every layout pass clears the container and rebuilds the option views, so repeated calls
        // don't duplicate them. A female or male list replaces the default one only when the
        // stored gender answer matches and that list exists; any other gender value keeps the
        // default list.
        var answers: List<Answer> = surveyData.answers
        if (userGender == "female") {
            if (surveyData.femaleAnswers != null) {
                answers = surveyData.femaleAnswers!!
            }
        } else if (userGender == "male") {
            if (surveyData.maleAnswers != null) {
                answers = surveyData.maleAnswers!!
            }
        }
        // Each click listener gets the option's 0-based position in the list actually shown.
        answers.forEachIndexed { index, answer ->
            val optionView: View? = fragment.layoutInflater.inflate(
                SurveyLayouts.surveylib_single_select_option_view,
                null,
                false
            )
            if (optionView == null) {
                throw NullPointerException("rootView")
            }
            // The option layout's root must be an AppCompatTextView, or this cast throws.
            val layoutOption: AppCompatTextView = optionView as AppCompatTextView
            layoutOption.setLayoutParams(
                answerLayoutParams
            )
            layoutOption.setText(answer.answer)

            // For dynamic height => add bg depending on height
            layoutOption.setBackgroundResource(chosenStaticBg)

            // Set click listener
            layoutOption.setOnClickListener(
                OptionClickListener(
                    singleSelectFragment = fragment,
                    index = index,
                    answer = answer
                )
            )
            fragment.binding.lyOptions.addView(optionView)
        }

        // Total height of the options including their spacing
        val minLayoutHeight: Float = (currentHeight + defaultSpacing) * totalOptions

        // Show the bottom shadow when the options don't fit into the available height
        fragment.binding.viewScrollViewBottomShadow.setVisibility(
            if (minLayoutHeight > availableHeightDp) View.VISIBLE
            else View.GONE
        )
    }
}
