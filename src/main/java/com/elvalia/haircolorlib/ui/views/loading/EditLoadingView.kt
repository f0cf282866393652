/*
 * Shows a loading panel over the edit screen, driven by one edit-process loading state. The
 * constructor inflates the layout, requires every view in it, wraps them in a binding and routes
 * the cancel and free-trial buttons to two nullable callbacks. Callers then pass each new state to
 * setLoadingState. That one value sets this view's visibility, the cancel button, the linear
 * progress state, the info text and the free-trial group together. A null state hides the panel
 * and stops the progress.
 */
package com.elvalia.haircolorlib.ui.views.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.elvalia.haircolorlib.ui.common.loading.LinearLoadingState
import com.elvalia.haircolorlib.ui.common.loading.LinearLoadingView
import com.elvalia.haircolorlib.ui.edit.EditUiState
import ui.binding.LoadingPanelBinding
import com.elvalia.cosplaylib.uimodule.extensions.gone
import androidx.viewbinding.ViewBindings
import res.CommonLibStrings
import res.ResourceIds
import res.ResourceLayouts

class EditLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LoadingPanelBinding

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so it becomes a
        // child of this view. The cast to ConstraintLayout when the binding is built relies on the
        // layout's root being one.
        val root = LayoutInflater.from(context).inflate(ResourceLayouts.haircolorlib_view_edit_loading, this, false)
        addView(root)

        // Every view of the layout must be present; the first missing one is reported by its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val btnCancel = ViewBindings.findChildViewById<AppCompatTextView>(root, ResourceIds.btnCancel)
            ?: missingView(ResourceIds.btnCancel)
        val btnStartFreeTrial = ViewBindings.findChildViewById<AppCompatTextView>(root, ResourceIds.btnStartFreeTrial)
            ?: missingView(ResourceIds.btnStartFreeTrial)
        val groupFreeTrial = ViewBindings.findChildViewById<Group>(root, ResourceIds.groupFreeTrial)
            ?: missingView(ResourceIds.groupFreeTrial)
        // imgProIcon, tvDialogBody and tvDialogTitle are only checked for presence and are not
        // kept, because the binding takes no field for them.
        ViewBindings.findChildViewById<AppCompatImageView>(root, ResourceIds.imgProIcon)
            ?: missingView(ResourceIds.imgProIcon)
        val linearLoadingView = ViewBindings.findChildViewById<LinearLoadingView>(root, ResourceIds.linearLoadingView)
            ?: missingView(ResourceIds.linearLoadingView)
        ViewBindings.findChildViewById<AppCompatTextView>(root, ResourceIds.tvDialogBody)
            ?: missingView(ResourceIds.tvDialogBody)
        ViewBindings.findChildViewById<AppCompatTextView>(root, ResourceIds.tvDialogTitle)
            ?: missingView(ResourceIds.tvDialogTitle)
        val tvInfo = ViewBindings.findChildViewById<AppCompatTextView>(root, ResourceIds.tvInfo)
            ?: missingView(ResourceIds.tvInfo)
        val viewFreeTrialBg = ViewBindings.findChildViewById<View>(root, ResourceIds.viewFreeTrialBg)
            ?: missingView(ResourceIds.viewFreeTrialBg)

        binding = LoadingPanelBinding(
            root as ConstraintLayout,
            btnCancel,
            btnStartFreeTrial,
            groupFreeTrial,
            linearLoadingView,
            tvInfo,
            viewFreeTrialBg
        )
        // The panel calls gone() on itself before any state arrives; setLoadingState later sets
        // visibility directly.
        gone()

        // Both listeners read their callback at click time, so callbacks may be assigned after
        // construction, and a null callback turns a click into a no-op.
        binding.btnCancel.setOnClickListener {
            onCancelClicked?.invoke()
        }
        btnStartFreeTrial.setOnClickListener {
            onProBtnClicked?.invoke()
        }
    }

    /** Shows or hides the free-trial offer on its own (the toolbar's face change hides it). */
    fun setProPackButtonVisibility(visible: Boolean) {
        binding.groupFreeTrial.visibility = if (visible) View.VISIBLE else View.GONE
    }

    var onCancelClicked: (() -> Unit)? = null

    var onProBtnClicked: (() -> Unit)? = null

    /**
     * Every part of the panel is recomputed from this one argument, except that Cancellable keeps
     * the previous info text. For example, Analyzing with showProView true gives a visible panel,
     * a hidden cancel button, progress Start, the analyzing text and a visible free-trial group.
     */
    fun setLoadingState(loading: EditUiState.Process.Loading?) {
        visibility = if (loading != null) View.VISIBLE else View.GONE
        // This compares by equality against the Cancellable object, so only that state shows the
        // cancel button.
        binding.btnCancel.visibility = if (loading == EditUiState.Process.Loading.Cancellable) View.VISIBLE else View.GONE
        binding.linearLoadingView.setLoadingState(
            when (loading) {
                EditUiState.Process.Loading.AlmostReady -> LinearLoadingState.AlmostReady
                is EditUiState.Process.Loading.Analyzing -> LinearLoadingState.Start
                // Analyzing and Preparing both map to Start. This when is an argument expression
                // with no else, so it must stay exhaustive and any new Loading case has to be
                // mapped here.
                EditUiState.Process.Loading.Preparing -> LinearLoadingState.Start
                EditUiState.Process.Loading.Cancellable -> LinearLoadingState.Idle
                null -> LinearLoadingState.Stop
            }
        )
        setInfoText(loading)
        // The safe cast yields null for every non-Analyzing state, and the comparison with true
        // turns that null into false.
        binding.groupFreeTrial.visibility =
            if ((loading as? EditUiState.Process.Loading.Analyzing)?.showProView == true) View.VISIBLE else View.GONE
    }

    private fun setInfoText(loading: EditUiState.Process.Loading?) = with(binding.tvInfo) {
        when (loading) {
            is EditUiState.Process.Loading.Analyzing ->
                setText(CommonLibStrings.haircolorlib_photo_edit_process_analyzing)

            EditUiState.Process.Loading.AlmostReady ->
                setText(CommonLibStrings.haircolorlib_photo_edit_process_almost_ready)

            EditUiState.Process.Loading.Preparing ->
                setText(CommonLibStrings.haircolorlib_photo_edit_apply_filter_progress_text)

            // Cancellable leaves whatever text the previous state set in place.
            EditUiState.Process.Loading.Cancellable -> Unit
            null -> {
                text = ""
            }
        }
    }
}
