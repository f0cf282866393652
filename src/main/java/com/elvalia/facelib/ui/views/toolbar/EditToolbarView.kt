/*
 * Draws the edit screen's toolbar from an EditToolbarState and forwards back, save and change-face
 * taps to nullable callbacks. setState keeps the latest state so the back listener can report
 * whether saving was enabled. In one pass it also applies back and title visibility, the save
 * button's look and enabled flag, and the change-face styling.
 */
package com.elvalia.facelib.ui.views.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.elvalia.facelib.R
import com.elvalia.facelib.util.setTintColor
import databinding.EditToolbarBinding
import app.editor.EditToolbarState
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

class EditToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout root must be a ConstraintLayout and must contain every id below, or construction
     * throws.
     */
    private val binding =
        LayoutInflater.from(context).inflate(
            R.layout.facelib_view_edit_toolbar,
            this,
            false
        ).apply {
            addView(this)
        }.run {
            EditToolbarBinding(
                root = this as ConstraintLayout,
                imgBack = requireChildView<AppCompatImageView>(this, R.id.imgBack),
                imgChangeFace = requireChildView<AppCompatImageView>(this, R.id.imgChangeFace),
                tvSave = requireChildView<AppCompatTextView>(this, R.id.tvSave),
                tvTitle = requireChildView<AppCompatTextView>(this, R.id.tvTitle),
                viewChangeFace = requireChildView<FrameLayout>(this, R.id.viewChangeFace)
            )

        }

    var onBackClicked: ((Boolean) -> Unit)? = null
    var onSaveClicked: (() -> Unit)? = null
    var onChangeFaceClicked: (() -> Unit)? = null

    /**
     * Null until the first setState call, so the back listener reports false before then.
     */
    private var uiState: EditToolbarState? = null

    init {
        binding.imgBack.setOnClickListener {
            // Passes the isSaveEnabled of the last applied state, telling the caller whether save
            // was enabled when back was pressed.
            onBackClicked?.invoke(uiState?.isSaveEnabled ?: false)
        }

        binding.tvSave.setOnClickListener {
            onSaveClicked?.invoke()
        }

        binding.viewChangeFace.setOnClickListener {
            onChangeFaceClicked?.invoke()
        }
    }

    // Looks up a view the layout must contain and fails the way generated view binding code does.
    private fun <T : View> requireChildView(root: View, id: Int): T =
        root.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )

    /**
     * ACTIVE and PASSIVE differ only in background and tint, and both show the container. HIDDEN
     * hides the container and leaves the icon's background and tint as the last visible state set
     * them.
     */
    private fun setChangeFaceState(changeFaceState: ChangeFaceState) {
        when (changeFaceState) {
            ChangeFaceState.ACTIVE -> {
                binding.imgChangeFace.setBackgroundResource(
                    R.drawable.facelib_change_face_active_bg
                )
                binding.imgChangeFace.setTintColor(
                    R.color.facelib_change_face_icon_active_tint_color
                )
                binding.viewChangeFace.show()
            }
            ChangeFaceState.PASSIVE -> {
                binding.imgChangeFace.setBackgroundResource(
                    R.drawable.facelib_change_face_passive_bg
                )
                binding.imgChangeFace.setTintColor(
                    R.color.facelib_change_face_icon_passive_tint_color
                )

                binding.viewChangeFace.show()
            }

            ChangeFaceState.HIDDEN -> {
                binding.viewChangeFace.hide()
            }
        }
    }

    fun setState(editToolbarState: EditToolbarState) {
        uiState = editToolbarState

        binding.imgBack.isVisible = editToolbarState.isBackVisible
        // The title uses the back button's flag, so no state shows one without the other.
        binding.tvTitle.isVisible = editToolbarState.isBackVisible

        // Background and isEnabled come from the same flag, so the look matches the enabled state.
        // A disabled save view does not deliver taps to onSaveClicked.
        when (editToolbarState.isSaveEnabled) {
            true -> binding.tvSave.setBackgroundResource(R.drawable.facelib_save_active_btn_bg)
            false -> binding.tvSave.setBackgroundResource(R.drawable.facelib_save_passive_btn_bg)
        }
        binding.tvSave.isEnabled = editToolbarState.isSaveEnabled

        // change face
        setChangeFaceState(editToolbarState.changeFaceState)
    }
}
