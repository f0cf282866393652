/*
 * One click handler serves three unrelated targets and picks its behaviour by index: 0 reports a
 * static image view's current item to its listener, 1 toggles a survey answer, and any other value
 * calls the bottom action view's redo callback.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import android.view.View
import app.survey.AnswerCache
import com.elvalia.haircolorlib.ui.views.bottomaction.BottomActionView
import com.elvalia.surveylib.data.models.Answer
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment
import resource.ids.DrawableIds

internal class ActionClickListener(
    val target: Any?, val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Each branch casts target straight to the type that index expects, so target and index
        // must be passed as a matching pair.
        when (index) {

            0 -> (target as HorizontalSquareWidgetStaticImageView).run {
                state?.let { item ->
                    itemClickListener?.invoke(item)
                }
            }
            1 -> {
                // A click on a view whose tag is not an Answer does nothing.
                val answer = view!!.tag as? Answer
                answer?.let {
                    // Select or unselect item
                    val selected = !AnswerCache.isSelected(answer)
                    // The flipped state goes into the shared cache before the continue button is
                    // refreshed below, so that refresh sees the new selection.
                    AnswerCache.selectedAnswers[answer] = selected
                    val fragment = target as MultipleSelectFragment
                    if (selected) {
                        (view).setBackgroundResource(DrawableIds.surveylib_option_selected_bg)
                    } else {
                        (view).setBackgroundResource(DrawableIds.surveylib_option_max_bg_no_ripple)
                    }
                    fragment.updateContinueButton()
                }
            }
            else -> (target as BottomActionView).run {
                onRedoClicked?.invoke()
            }
        }
    }
}
