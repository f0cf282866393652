/*
 * A bottom control bar for an editing screen that inflates its controls into itself, forwards
 * undo, redo, gender, and seekbar-progress events to callbacks the caller sets, and redraws its
 * widgets from one state object. Callers push a BottomActionState through setState, which hands
 * each part to a private setter: seekbar, gender highlight, gender panel, undo/redo, then compare
 * button. The view holds no state of its own besides the binding and the callbacks, so what it
 * shows always reflects the last state passed in plus any clicks since. Applying the seekbar state
 * also fires onAlphaChanged, so that callback should be assigned before the first setState.
 */
package com.elvalia.haircolorlib.ui.views.bottomaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.haircolorlib.R
import com.elvalia.haircolorlib.ui.views.bottomaction.genderswap.GenderSwapEvent
import com.elvalia.haircolorlib.ui.views.bottomaction.states.CompareState
import com.elvalia.haircolorlib.util.applyTint
import app.state.SeekbarState
import app.state.UndoRedoState
import ui.binding.HaircolorlibBottomActionBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import listeners.ProgressChangedListener
import app.ui.touch.BottomActionState
import app.ui.touch.ConsumeTouchListener

class BottomActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout as children of this ConstraintLayout, so no
     * separate addView is needed.
     */
    private val binding = HaircolorlibBottomActionBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    var onUndoClicked: (() -> Unit)? = null
    var onRedoClicked: (() -> Unit)? = null

    var genderClicked: ((gender: Gender) -> Unit)? = null

    var onAlphaChanged: ((opacity: Int) -> Unit)? = null

    /**
     * Every optional control starts hidden and appears only once setState or a click shows it.
     */
    init {
        binding.imgCompare.hide()
        binding.groupGenderSelection.hide()
        binding.groupGenderTip.hide()
        binding.seekbarClickHelper.hide()
        binding.seekbar.hide()

        binding.viewUndo.setOnClickListener { onUndoClicked?.invoke() }
        binding.viewRedo.setOnClickListener { onRedoClicked?.invoke() }

        // A gender click keeps the selection panel open and hides the tip before the callback
        // runs. The highlight itself changes only when a later setState passes the new gender.
        binding.viewFemale.setOnClickListener {
            setGenderEvent(GenderSwapEvent.ShowWithoutTip)
            genderClicked?.invoke(Gender.FEMALE)
        }

        binding.viewMale.setOnClickListener {
            setGenderEvent(GenderSwapEvent.ShowWithoutTip)
            genderClicked?.invoke(Gender.MALE)
        }

        // Every progress change, whether from the user or set in code, goes to onAlphaChanged
        // unchanged as the opacity value.
        binding.seekbar.setOnSeekBarChangeListener(object : ProgressChangedListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                onAlphaChanged?.invoke(progress)
            }
        })
        // seekbarClickHelper always shares the seekbar's visibility (see setSeekbarState).
        binding.seekbarClickHelper.setOnTouchListener(ConsumeTouchListener())
    }

    private fun setCompareState(compareState: CompareState) {
        when (compareState) {
            CompareState.Active -> {
                binding.imgCompare.setBackgroundResource(R.drawable.haircolorlib_oval_bg_black_50)
                binding.imgCompare.applyTint(R.color.haircolorlib_compare_active_color)
                binding.imgCompare.show()
            }
            CompareState.Passive -> {
                binding.imgCompare.setBackgroundResource(R.drawable.haircolorlib_oval_bg_black_50)
                binding.imgCompare.applyTint(R.color.haircolorlib_compare_passive_color)
                binding.imgCompare.show()
            }
            CompareState.Hidden -> {
                binding.imgCompare.hide()
            }
        }
    }

    /**
     * A null gender falls into the else branch, so female is highlighted by default. Background
     * resource 0 clears the oval from the unselected icon.
     */
    private fun setGender(gender: Gender?) = with(binding) {
        if (gender == Gender.MALE) {
            imgMale.setBackgroundResource(R.drawable.haircolorlib_oval_on_surface)
            imgMale.applyTint(R.color.haircolorlib_gender_active_color)
            imgFemale.setBackgroundResource(0)
            imgFemale.applyTint(R.color.haircolorlib_gender_passive_color)
        } else {
            imgFemale.setBackgroundResource(R.drawable.haircolorlib_oval_on_surface)
            imgFemale.applyTint(R.color.haircolorlib_gender_active_color)
            imgMale.setBackgroundResource(0)
            imgMale.applyTint(R.color.haircolorlib_gender_passive_color)
        }
    }

    private fun setGenderEvent(genderEvent: GenderSwapEvent) {
        when (genderEvent) {
            GenderSwapEvent.ShowWithTip -> {
                binding.groupGenderSelection.show()
                binding.groupGenderTip.show()
            }
            GenderSwapEvent.ShowWithoutTip -> {
                binding.groupGenderSelection.show()
                binding.groupGenderTip.hide()
            }
            GenderSwapEvent.Hidden -> {
                binding.groupGenderSelection.hide()
                binding.groupGenderTip.hide()
            }
        }
    }

    /**
     * The reported alpha depends on visibility. A visible bar at progress 128 reports 128, while a
     * hidden bar reports 255 whatever its position. The position itself is left untouched for when
     * the bar shows again.
     */
    private fun setSeekbarState(seekbarState: SeekbarState) {
        binding.seekbar.isVisible = seekbarState.visible
        binding.seekbarClickHelper.isVisible = seekbarState.visible
        // Full opacity while the seekbar is hidden
        onAlphaChanged?.invoke(
            if (seekbarState.visible) {
                binding.seekbar.progress
            } else {
                255
            }
        )
    }

    /**
     * The tint and isEnabled follow the same flag, so a passive button both looks dimmed and
     * ignores clicks. The group's visibility is set independently of those flags.
     */
    private fun setUndoRedoState(undoRedoState: UndoRedoState) {
        binding.groupUndoRedo.isVisible = undoRedoState.undoRedoVisible

        val imgUndo = binding.imgUndo

        if (undoRedoState.undoActive) {
            imgUndo.applyTint(R.color.haircolorlib_undo_redo_active_color)
        } else {
            imgUndo.applyTint(R.color.haircolorlib_undo_redo_passive_color)
        }

        binding.viewUndo.isEnabled = undoRedoState.undoActive

        val imgRedo = binding.imgRedo

        if (undoRedoState.redoActive) {
            imgRedo.applyTint(R.color.haircolorlib_undo_redo_active_color)
        } else {
            imgRedo.applyTint(R.color.haircolorlib_undo_redo_passive_color)
        }

        binding.viewRedo.isEnabled = undoRedoState.redoActive
    }

    /**
     * Each call reapplies every part, so the genderEvent passed here replaces whatever panel state
     * a gender click set earlier. Each call also fires onAlphaChanged once.
     */
    fun setState(bottomActionState: BottomActionState) {
        setSeekbarState(bottomActionState.seekbarState)
        setGender(bottomActionState.gender)
        setGenderEvent(bottomActionState.genderEvent)
        setUndoRedoState(bottomActionState.undoRedoState)
        setCompareState(bottomActionState.compareState)
    }

    companion object {
        /** Read by ConsumeTouchListener, which swallows touches on the slider's surround. */
        const val DEFAULT_STATE = 0

        /** The male button's click, as the merged click handler calls it: panel open, no tip, male picked. */
        @JvmStatic
        fun showMaleGenderSelection(view: BottomActionView) {
            view.setGenderEvent(GenderSwapEvent.ShowWithoutTip)
            view.genderClicked?.invoke(Gender.MALE)
        }
    }
}
