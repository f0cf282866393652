/*
 * Dispatches a single-argument callback by kind. Kind 0 sets the edit view's bitmap state. Kind 1
 * applies window insets to a multiple-select fragment's buttons and status bar background. Any
 * other kind sets the sync manager's secondLoaded flag and ignores the argument.
 */
package com.elvalia.facelib.ui

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.elvalia.facelib.ui.edit.EditBitmapState
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment
import app.sync.SyncManager
import vh.FaceLibBinding

// kind selects which of the bundled callbacks this instance runs
class EditLayoutCallback(private val target: Any?, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {

            0 -> (target as FaceLibBinding).editView.setEditBitmapState(it as EditBitmapState)

            1 -> {
                it as WindowInsetsCompat
                // Only system bar insets are used: the bottom inset goes to the primary button,
                // and the top inset goes to the exit button and the background. For example, a top
                // inset of 24 px gives exitButton a 24 px top margin and viewStatusBarBg a height
                // of 24 px.
                val systemBarsInsets = it.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                )

                (target as MultipleSelectFragment).binding.run {
                    // offset views by the system bar insets
                    btnFinish.layoutParams =
                        (btnFinish.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                            // setMargins overwrites all four sides, so any left, top or right
                            // margin from the layout becomes 0 here.
                            setMargins(
                                0,
                                0,
                                0,
                                systemBarsInsets.bottom
                            )
                        }

                    imgBack.layoutParams =
                        (imgBack.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                            // Only the top margin is kept nonzero, which pushes the exit button
                            // below the status bar.
                            setMargins(
                                0,
                                systemBarsInsets.top,
                                0,
                                0
                            )
                        }

                    // updateLayoutParams casts to ConstraintLayout params and applies them back
                    // after the height changes.
                    viewStatusBarBg.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        height = systemBarsInsets.top
                    }
                }
            }

            else -> (target as SyncManager).secondLoaded = true
        }
    }
}
