/*
 * Shows a loading overlay for the edit screen, and one nullable Loading value passed to
 * setLoadingState drives all of it. Construction inflates the layout, attaches it as the only
 * child and collects the required child views into a binding. init then hides the overlay and
 * routes the cancel and free-trial taps to two nullable callbacks that callers assign afterwards.
 */
package com.elvalia.facelib.ui.views.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.elvalia.facelib.R
import com.elvalia.facelib.ui.common.loading.LinearLoadingState
import com.elvalia.facelib.ui.common.loading.LinearLoadingView
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.edit.EditUiState.Process.Loading
import com.elvalia.facelib.ui.edit.EditUiState.Process.Loading.Analyzing
import databinding.EditLoadingBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide

class EditLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with attachToRoot false and then added by addView. The cast below
     * requires the layout root to be a ConstraintLayout, otherwise construction throws
     * ClassCastException.
     */
    private val binding =
        LayoutInflater.from(context).inflate(
            R.layout.facelib_view_edit_loading,
            this,
            false
        ).apply {
            addView(this)
        }.run {
            // Each lookup throws at construction if the layout lacks that id. The pro icon and the
            // two dialog texts are checked but not kept in the binding.
            val btnCancel = requireChildView<AppCompatTextView>(this, R.id.btnCancel)
            val btnStartFreeTrial = requireChildView<AppCompatTextView>(this, R.id.btnStartFreeTrial)
            val groupFreeTrial = requireChildView<Group>(this, R.id.groupFreeTrial)
            requireChildView<AppCompatImageView>(this, R.id.imgProIcon)
            val linearLoadingView = requireChildView<LinearLoadingView>(this, R.id.linearLoadingView)
            requireChildView<AppCompatTextView>(this, R.id.tvDialogBody)
            requireChildView<AppCompatTextView>(this, R.id.tvDialogTitle)
            val tvInfo = requireChildView<AppCompatTextView>(this, R.id.tvInfo)
            val viewFreeTrialBg = requireChildView<View>(this, R.id.viewFreeTrialBg)

            EditLoadingBinding(
                root = this as ConstraintLayout,
                btnCancel = btnCancel,
                btnStartFreeTrial = btnStartFreeTrial,
                groupFreeTrial = groupFreeTrial,
                linearLoadingView = linearLoadingView,

                tvInfo = tvInfo,
                viewFreeTrialBg = viewFreeTrialBg
            )
        }

    init {
        hide()

        // The lambda reads onCancelClicked only when the view is clicked. So it still works even
        // though that property is declared, and set to null, after this block runs.
        binding.btnCancel.setOnClickListener {
            onCancelClicked?.invoke()
        }

        binding.btnStartFreeTrial.setOnClickListener {
            onProBtnClicked?.invoke()
        }
    }

    var onCancelClicked: (() -> Unit)? = null
    var onProBtnClicked: (() -> Unit)? = null

    // Looks up a view the layout must contain and fails the way generated view binding code does.
    private fun <T : View> requireChildView(root: View, id: Int): T =
        root.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )

    /**
     * Only AlmostReady, Analyzing and Preparing have a message. Cancellable and null fall to else
     * and clear the text.
     */
    private fun setInfoText(processLoading: EditUiState.Process.Loading?) {
        when (processLoading) {
            Loading.AlmostReady -> binding.tvInfo.setText(R.string.face_lib_photo_edit_process_almost_ready)
            is Analyzing -> binding.tvInfo.setText(R.string.face_lib_photo_edit_process_analyzing)
            Loading.Preparing -> binding.tvInfo.setText(R.string.face_lib_photo_edit_apply_filter_progress_text)
            else -> binding.tvInfo.text = ""
        }
    }

    /**
     * Null hides the overlay, stops the loader and clears the text. For example, Cancellable gives
     * a visible overlay with the cancel button, an IDLE loader, empty info text and a hidden
     * free-trial group. The free-trial group shows only for Analyzing with showProView true.
     */
    fun setLoadingState(processLoading: EditUiState.Process.Loading?) {
        isVisible = processLoading != null

        binding.btnCancel.isVisible = processLoading == Loading.Cancellable

        binding.linearLoadingView.setLoadingState(
            when (processLoading) {
                Loading.AlmostReady -> LinearLoadingState.ALMOST_READY
                is Analyzing -> LinearLoadingState.START
                Loading.Preparing -> LinearLoadingState.START
                Loading.Cancellable -> LinearLoadingState.IDLE
                null -> LinearLoadingState.STOP
            }
        )

        // info text
        setInfoText(processLoading)

        // pro free trial
        binding.groupFreeTrial.isVisible =
            (processLoading as? Analyzing)?.showProView ?: false

    }
}
