/*
 * Acts as one callback with two behaviours chosen by kind: kind 0 passes a clicked item to a
 * HorizontalWidgetView's listener, and any other kind applies system bar insets to a
 * SingleSelectFragment's layout. Target and argument are untyped, so each branch casts them, and a
 * mismatched pairing throws ClassCastException.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import com.elvalia.surveylib.ui.SingleSelectFragment
import databinding.SingleSelectFragmentBinding

/**
 * Kind 0 forwards an item click of a [HorizontalWidgetView]; any other kind applies
 * the system bar insets to the views of a [SingleSelectFragment].
 */
internal class HorizontalItemAction(
    val target: Any,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val item = p1 as HorizontalState.HorizontalItem
                val imp = target as HorizontalWidgetView

                // A null listener makes the click a no-op.
                imp.itemClickListener?.invoke(item)
                return Unit
            }
            else -> {
                val windowInsets = p1 as WindowInsetsCompat
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val fragment = target as SingleSelectFragment

                val bottomParams = fragment.binding.bottomContainer.layoutParams as? ViewGroup.MarginLayoutParams
                // Only the bottom margin is set, to the bottom inset, and the other three margins
                // are reset to zero.
                bottomParams?.setMargins(0, 0, 0, insets.bottom)
                // Reassigning the params triggers a new layout that uses the new margin.
                fragment.binding.bottomContainer.layoutParams = bottomParams

                val topParams = fragment.binding.topContainer.layoutParams as? ViewGroup.MarginLayoutParams
                topParams?.setMargins(0, insets.top, 0, 0)
                fragment.binding.topContainer.layoutParams = topParams

                val statusBarBg = fragment.binding.viewStatusBarBg
                val statusBarParams = statusBarBg.layoutParams as ConstraintLayout.LayoutParams
                // The status bar background takes the height of the top inset, so a 24 px status
                // bar gives a 24 px strip.
                statusBarParams.height = insets.top
                statusBarBg.layoutParams = statusBarParams
                return Unit
            }
        }
    }
}

// The survey screen's top bar and bottom space, which the system bar insets move.
private val SingleSelectFragmentBinding.topContainer get() = toolbar
private val SingleSelectFragmentBinding.bottomContainer get() = spaceBottom
