/*
 * Custom ConstraintLayout wrapping a single primary button whose taps go to onClicked. It starts
 * hidden, and setState shows it only for ACTIVE; PASSIVE and HIDDEN both hide it.
 */
package com.elvalia.facelib.ui.views.changeface

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.facelib.ui.views.toolbar.ChangeFaceState
import databinding.ChangeFaceBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import res.LayoutIds

class ChangeFaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        val layoutId = LayoutIds.facelib_view_change_face
        val layout = LayoutInflater.from(context).inflate(layoutId, this, false)
        addView(layout)
        val binding = ChangeFaceBinding.bind(layout)
        hide()
        // onClicked is read at tap time, so a callback assigned after construction still receives
        // taps.
        binding.btnPrimary.setOnClickListener { onClicked?.invoke() }
    }

    var onClicked: (() -> Unit)? = null

    /**
     * This when is an expression with no else branch, so it must cover every ChangeFaceState
     * value.
     */
    fun setState(changeFaceState: ChangeFaceState) = when (changeFaceState) {
        ChangeFaceState.ACTIVE -> show()
        ChangeFaceState.PASSIVE -> hide()
        ChangeFaceState.HIDDEN -> hide()
    }
}
