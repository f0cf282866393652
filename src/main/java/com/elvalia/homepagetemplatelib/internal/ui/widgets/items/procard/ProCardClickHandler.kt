/*
 * One View.OnClickListener class serves several unrelated screens: the id fixed at construction
 * picks a branch, and that branch casts uiT to the type it expects and hands the click to that
 * object. If uiT does not match the id's type, the cast throws at click time.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard

import android.view.View
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import com.elvalia.haircolorlib.ui.views.bottomaction.BottomActionView
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import analytics.AnalyticsParams
import gallery.selectedlist.SelectedMediaAdapter

class ProCardClickHandler(val uiT: Any?, val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                val ds = uiT as ProCardWidgetView
                // Nothing is forwarded while state is null, so clicks before a state is set are
                // dropped.
                ds.state?.let {
                        state ->
                    ds.itemClickListener?.invoke(state)
                }
            }
            1 -> {
                // Refresh is called before selectionMap is read, so the submitted result is built
                // after the refresh.
                AnalyticsParams.refresh()
                // The parent must be a SurveyFragment, and the cast throws if it is null or
                // another type.
                val parentFragment = (uiT as MultipleSelectFragment).parentFragment
                (parentFragment as SurveyFragment).submitResult(
                    SurveyLibResultData.Paywall(AnalyticsParams.selectionMap)
                )
            }
            2 -> {
                uiT as SelectedMediaAdapter.SelectedMediaViewHolder
                uiT.state?.let { state ->
                    if (!state.isEmpty()) {
                        uiT.onItemClick?.invoke(state)
                    }
                }
            }
            3 -> {
                uiT as RateDialogFragment
                uiT.setRating(0)
            }
            else -> {
                // Every id other than 0 to 3, including negatives, lands here.
                uiT as BottomActionView
                BottomActionView.showMaleGenderSelection(uiT)
            }
        }
    }
}
