/*
 * Draws the edit screen's top bar, with back, save and change-face controls and a save progress
 * indicator. The constructor inflates the layout, requires each view, and routes clicks on the
 * back icon, the save text and the change-face container to three nullable callbacks. setState
 * applies a whole EditToolbarState at once. Back enablement also picks the title and back-icon
 * colors, save enablement picks the save background, and the change-face part is handled by
 * setChangeFaceState. setVisibilityOfSaveLoading acts on its own, and setState never touches the
 * save indicator.
 */
package com.elvalia.haircolorlib.ui.views.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.haircolorlib.util.applyTint
import ui.binding.SplitPanelBinding
import editstate.EditToolbarState
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.visible
import androidx.viewbinding.ViewBindings
import res.Drawable2
import res.ResourceColors
import res.ResourceIds
import res.ResourceLayouts

class EditToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SplitPanelBinding

    init {
        // The root is added as a child and later cast to ConstraintLayout for the binding, so the
        // layout's root must be one.
        val root = LayoutInflater.from(context).inflate(ResourceLayouts.haircolorlib_view_edit_toolbar, this, false)
        addView(root)

        // Every view of the layout must be present; the first missing one is reported by its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val imgBack = ViewBindings.findChildViewById<AppCompatImageView>(root, ResourceIds.imgBack)
            ?: missingView(ResourceIds.imgBack)
        val imgChangeFace = ViewBindings.findChildViewById<AppCompatImageView>(root, ResourceIds.imgChangeFace)
            ?: missingView(ResourceIds.imgChangeFace)
        val saveLoading = ViewBindings.findChildViewById<FrameLayout>(root, ResourceIds.saveLoading)
            ?: missingView(ResourceIds.saveLoading)
        val tvSave = ViewBindings.findChildViewById<AppCompatTextView>(root, ResourceIds.tvSave)
            ?: missingView(ResourceIds.tvSave)
        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, ResourceIds.tvTitle)
            ?: missingView(ResourceIds.tvTitle)
        val viewChangeFace = ViewBindings.findChildViewById<FrameLayout>(root, ResourceIds.viewChangeFace)
            ?: missingView(ResourceIds.viewChangeFace)

        binding = SplitPanelBinding(
            root as ConstraintLayout,
            imgBack,
            imgChangeFace,
            saveLoading,
            tvSave,
            tvTitle,
            viewChangeFace
        )

        binding.imgBack.setOnClickListener {
            onBackClicked?.invoke()
        }

        binding.tvSave.setOnClickListener {
            onSaveClicked?.invoke()
        }

        // The click is taken on the viewChangeFace container rather than the icon. Its isEnabled
        // flag, set in setChangeFaceState, decides whether a tap reaches onChangeFaceClicked.
        binding.viewChangeFace.setOnClickListener {
            onChangeFaceClicked?.invoke()
        }
    }

    var onBackClicked: (() -> Unit)? = null

    var onSaveClicked: (() -> Unit)? = null

    var onChangeFaceClicked: (() -> Unit)? = null

    fun setState(state: EditToolbarState) {
        with(binding) {
            imgBack.isEnabled = state.isBackEnabled
            // The title text and back icon share one color choice: on-surface when back is
            // enabled, the passive tint otherwise. The title is only recolored, never disabled.
            val color = when (state.isBackEnabled) {
                true -> resources.getColor(ResourceColors.haircolorlib_on_surface)
                false -> resources.getColor(ResourceColors.haircolorlib_toolbar_back_passive_tint)
            }
            tvTitle.setTextColor(color)
            // applyTint gets the color resource id, while setTextColor above gets the resolved
            // color value, so the two calls take different kinds of argument.
            imgBack.applyTint(
                if (state.isBackEnabled) ResourceColors.haircolorlib_on_surface
                else ResourceColors.haircolorlib_toolbar_back_passive_tint
            )

            // The background and the enabled flag follow the same boolean, so the passive
            // background always appears together with a Save button that ignores clicks.
            when (state.isSaveEnabled) {
                true -> tvSave.setBackgroundResource(Drawable2.haircolorlib_save_active_btn_bg)
                false -> tvSave.setBackgroundResource(Drawable2.haircolorlib_save_passive_btn_bg)
            }
            tvSave.isEnabled = state.isSaveEnabled

            setChangeFaceState(state.changeFaceState)
        }
    }


    private fun setChangeFaceState(state: ChangeFaceState) = with(binding) {
        when (state) {
            // Hidden only hides the container. The icon's background, tint and the container's
            // enabled flag stay as the last visible state left them.
            ChangeFaceState.Hidden -> {
                viewChangeFace.gone()
            }

            // On and Off differ only in background and tint, and both leave the container
            // clickable.
            ChangeFaceState.On -> {
                imgChangeFace.setBackgroundResource(Drawable2.haircolorlib_change_face_active_bg)
                imgChangeFace.applyTint(ResourceColors.haircolorlib_change_face_icon_active_tint_color)
                viewChangeFace.visible()
                viewChangeFace.isEnabled = true
            }

            ChangeFaceState.Off -> {
                imgChangeFace.setBackgroundResource(Drawable2.haircolorlib_change_face_passive_bg)
                imgChangeFace.applyTint(ResourceColors.haircolorlib_change_face_icon_passive_tint_color)
                viewChangeFace.visible()
                viewChangeFace.isEnabled = true
            }

            // Disabled keeps the container visible with the passive background but disables it, so
            // taps no longer reach onChangeFaceClicked.
            ChangeFaceState.Disabled -> {
                imgChangeFace.setBackgroundResource(Drawable2.haircolorlib_change_face_passive_bg)
                imgChangeFace.applyTint(ResourceColors.haircolorlib_change_face_icon_disabled_tint_color)
                viewChangeFace.visible()
                viewChangeFace.isEnabled = false
            }
        }
    }

    /**
     * Sets only the save indicator's visibility; the save button's state comes from setState.
     */
    fun setVisibilityOfSaveLoading(visible: Boolean) {
        binding.saveLoading.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
