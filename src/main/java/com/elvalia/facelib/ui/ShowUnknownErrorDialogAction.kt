/*
 * Builds and shows a non-cancellable unknown-error dialog as a child of the face library fragment.
 * It uses filter-specific title and message text when the edit state is in filter selection. The
 * fragment's showErrorDialog receives an instance and runs it as a no-argument function. Each
 * variant stores its own request key in the dialog arguments, so its result can be told apart from
 * the other's.
 */
package com.elvalia.facelib.ui

import android.os.Bundle
import com.elvalia.facelib.R
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.facelib.ui.common.ImageData
import com.elvalia.facelib.ui.common.TextData
import com.elvalia.facelib.ui.edit.EditUiState

/**
 * The branch is chosen from the state passed in at construction, not from whatever the state is
 * when invoke runs.
 */
class ShowUnknownErrorDialogAction(
    private val fragment: FaceLibFragment,
    private val editUiState: EditUiState
) : () -> Unit {

    override fun invoke() {
        // Only the title and message differ between the branches. The image, both button labels
        // and cancellable=false are shared.
        if (editUiState.isFilterSelection()) {
            val childFragmentManager = fragment.childFragmentManager
            val dialogData = DefaultDialogFragmentData(
                ImageData.SquareImage(R.drawable.facelib_dialog_unknown_err_img),
                R.string.face_lib_photo_edit_filter_process_error_unknown_title,
                TextData.Default(R.string.face_lib_photo_edit_filter_process_error_unknown_description),
                R.string.face_lib_photo_edit_process_error_button_try_again,
                R.string.face_lib_photo_edit_process_error_button_back,
                false
            )
            val dialogFragment = DefaultDialogFragment()
            // The same false is written both inside the parcelable data and as a separate boolean
            // argument, so both sources agree.
            dialogFragment.arguments = Bundle().apply {
                putParcelable("DefaultDialogFragmentBundle", dialogData)
                putBoolean("DefaultDialogFragmentCancellable", false)
                putString("DefaultDialogFragmentRequestKey", "UnknownErrorForFilterDialog")
            }
            // The dialog is shown on the child fragment manager, so it is owned by the face
            // library fragment; the tag equals the request key.
            dialogFragment.show(childFragmentManager, "UnknownErrorForFilterDialog")
        } else {
            val childFragmentManager = fragment.childFragmentManager
            val dialogData = DefaultDialogFragmentData(
                ImageData.SquareImage(R.drawable.facelib_dialog_unknown_err_img),
                R.string.face_lib_photo_edit_process_error_unknown_title,
                TextData.Default(R.string.face_lib_photo_edit_process_error_unknown_description),
                R.string.face_lib_photo_edit_process_error_button_try_again,
                R.string.face_lib_photo_edit_process_error_button_back,
                false
            )
            val dialogFragment = DefaultDialogFragment()
            dialogFragment.arguments = Bundle().apply {
                putParcelable("DefaultDialogFragmentBundle", dialogData)
                putBoolean("DefaultDialogFragmentCancellable", false)
                // The non-filter variant uses UnknownErrorDialog as both key and tag.
                putString("DefaultDialogFragmentRequestKey", "UnknownErrorDialog")
            }
            dialogFragment.show(childFragmentManager, "UnknownErrorDialog")
        }
    }
}
