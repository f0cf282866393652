/*
 * The face editor's bottom bar: undo and redo, the compare marker and the gender switch with its
 * tip. Clicks go to the listeners set with setOnUndoClicked, setOnRedoClicked and setGenderClicked
 * (the gender buttons through click.MaleClickListener and FemaleClickListener, which call onGenderSelected);
 * each set call redraws one part from the view model's state.
 */
package com.elvalia.facelib.ui.views.bottomaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import click.FemaleClickListener
import click.MaleClickListener
import click.UndoRedoState
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.facelib.R
import com.elvalia.facelib.ui.views.compare.CompareState
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent

class BottomActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.facelib_view_bottom_action, this, true)
    }

    private val undo: TextView = findViewById(R.id.tvUndo)
    private val redo: TextView = findViewById(R.id.tvRedo)
    private val compare: TextView = findViewById(R.id.tvCompare)
    private val female: TextView = findViewById(R.id.tvFemale)
    private val male: TextView = findViewById(R.id.tvMale)
    private val genderTip: TextView = findViewById(R.id.tvGenderTip)

    init {
        setGenderEvent(GenderSwapEvent.HIDE)
        setCompareState(CompareState.HIDDEN)
        setUndoRedoState(UndoRedoState())
    }

    /** The bar's action callback, which the merged click/PaywallClickListener (kind 0) invokes. */
    @JvmField
    var onActionClicked: (() -> Unit)? = null

    fun setOnUndoClicked(listener: () -> Unit) = undo.setOnClickListener { listener() }

    fun setOnRedoClicked(listener: () -> Unit) = redo.setOnClickListener { listener() }

    /** What a tap on the male or female button reports the chosen gender to. */
    @JvmField
    var onGenderSelected: ((Gender) -> Unit)? = null

    fun setGenderClicked(listener: (Gender) -> Unit) {
        onGenderSelected = listener
        female.setOnClickListener(FemaleClickListener(this))
        male.setOnClickListener(MaleClickListener(this, 0))
    }

    fun setGender(gender: Gender?) {
        male.isSelected = gender == Gender.MALE
        female.isSelected = gender == Gender.FEMALE
    }

    fun setGenderEvent(genderEvent: GenderSwapEvent) {
        female.isVisible = genderEvent != GenderSwapEvent.HIDE
        male.isVisible = genderEvent != GenderSwapEvent.HIDE
        genderTip.isVisible = genderEvent == GenderSwapEvent.SHOW_WITH_TIP
    }

    fun setUndoRedoState(undoRedoState: UndoRedoState) {
        undo.isVisible = undoRedoState.isUndoRedoVisible
        redo.isVisible = undoRedoState.isUndoRedoVisible
        undo.isEnabled = undoRedoState.isUndoActive
        redo.isEnabled = undoRedoState.isRedoActive
    }

    /** The marker tells the user a long press on the photo shows the original; FIRST_TIME adds its tip. */
    fun setCompareState(compareState: CompareState) {
        compare.isVisible = compareState != CompareState.HIDDEN
        compare.isEnabled = compareState != CompareState.PASSIVE
        compare.setText(
            if (compareState == CompareState.FIRST_TIME) R.string.face_lib_compare_tip else R.string.face_lib_compare
        )
    }
}
