/*
 * Handles three click actions chosen by actionType: 0 finishes the survey toward the paywall, 1
 * forwards a selected-media action, and anything else sets a one-star rating. The target is cast
 * to the type each action expects, so a mismatched target throws ClassCastException on click.
 */
package app.survey

import android.view.View
import app.analytics.AnalyticsParams
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment
import com.elvalia.surveylib.ui.result.SurveyLibResultData

class ActionClickListener(
    private val target: Any, 
    private val actionType: Int
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        when (actionType) {
            0 -> handlePaywallNavigation()
            1 -> handleSelectedMediaClick()
            else -> handleRateStarClick()
        }
    }
    
    private fun handlePaywallNavigation() {
        val surveyFragment = target as MultipleSelectFragment
        // Keeps only answers flagged true, then orders them with AnswerComparator, so the order
        // numbers and property values below line up by index.
        val selectedAnswers = AnswerCache.selectedAnswers.filterValues { it }
            .keys
            .sortedWith(AnswerComparator())
        // Answers with no recorded order log 0. For example, orders 2 and none join to "2_0".
        val orderList = selectedAnswers.map { AnswerCache.answerOrders[it] ?: 0 }
        val userPropValues = selectedAnswers.map { it.userPropValue }
        
        // The question number is logged one-based, while questionIndex stays zero-based for the
        // text lookup.
        AnalyticsParams.logQuestionAnswered(
            surveyFragment.questionIndex + 1,
            userPropValues.joinToString("_"),
            orderList.joinToString("_"),
            surveyFragment.viewModel.getQuestionText(surveyFragment.questionIndex),
            "buttonClick"
        )
        
        AnalyticsParams.logSurveyFinished()
        
        // The fragment must be hosted inside a SurveyFragment, or this cast throws after both
        // analytics events are already logged.
        val parentFragment = surveyFragment.parentFragment as SurveyFragment
        parentFragment.submitResult(SurveyLibResultData.Paywall(AnalyticsParams.userProperties))
    }
    
    private fun handleSelectedMediaClick() {
        val mediaListView = target as SelectedMediaListView
        val clickListener = mediaListView.onActionClick
        // Does nothing when no action callback is set.
        clickListener?.invoke()
    }
    
    private fun handleRateStarClick() {
        val rateDialog = target as RateDialogFragment
        rateDialog.setRating(1)
    }
}
