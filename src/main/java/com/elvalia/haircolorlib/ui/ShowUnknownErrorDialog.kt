/*
 * Shows an unknown-error dialog whose wording depends on whether the edit state is in filter
 * selection. Both variants use the same image and the same try-again and back buttons. Both are
 * non-cancellable and go into the host fragment's child fragment manager. Only the title,
 * description, request key and tag differ between them. The state is captured at construction, so
 * the branch follows the state passed in then, not any later one.
 */
package com.elvalia.haircolorlib.ui

import android.os.Bundle
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.haircolorlib.ui.common.ImageData
import com.elvalia.haircolorlib.ui.common.TextData
import com.elvalia.haircolorlib.ui.edit.EditUiState
import callback.NoArgCallback

class ShowUnknownErrorDialog constructor(
    private val fragment: HairColorLibFragment,
    private val state: EditUiState,
) : NoArgCallback<Unit> {

    override fun invoke() {
        // In filter selection the dialog gets the filter-specific title and description and the
        // key "UnknownErrorForFilterDialog"; any other state gets the general texts and
        // "UnknownErrorDialog". The two cases therefore carry different request keys.
        if (state.isFilterSelection()) {
            val childFragmentManager = fragment.childFragmentManager
            val data = DefaultDialogFragmentData(
                ImageData.SquareImage(com.elvalia.haircolorlib.R.drawable.haircolorlib_dialog_unknown_err_img),
                com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_filter_process_error_unknown_title,
                TextData.Default(com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_filter_process_error_unknown_description),
                com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_process_error_button_try_again,
                com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_process_error_button_back,
                false,
            )
            val dialogFragment = DefaultDialogFragment()
            dialogFragment.arguments = Bundle().apply {
                putParcelable("DefaultDialogFragmentBundle", data)
                putBoolean("DefaultDialogFragmentCancellable", false)
                putString("DefaultDialogFragmentRequestKey", "UnknownErrorForFilterDialog")
            }
            // The request key and the fragment tag use one string in each branch.
            dialogFragment.show(childFragmentManager, "UnknownErrorForFilterDialog")
        } else {
            // In the general case the image and buttons match the filter branch, and the title and
            // description come from the non-filter resources.
            val childFragmentManager = fragment.childFragmentManager
            val data = DefaultDialogFragmentData(
                ImageData.SquareImage(com.elvalia.haircolorlib.R.drawable.haircolorlib_dialog_unknown_err_img),
                com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_process_error_unknown_title,
                TextData.Default(com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_process_error_unknown_description),
                com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_process_error_button_try_again,
                com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_process_error_button_back,
                false,
            )
            val dialogFragment = DefaultDialogFragment()
            dialogFragment.arguments = Bundle().apply {
                putParcelable("DefaultDialogFragmentBundle", data)
                putBoolean("DefaultDialogFragmentCancellable", false)
                putString("DefaultDialogFragmentRequestKey", "UnknownErrorDialog")
            }
            dialogFragment.show(childFragmentManager, "UnknownErrorDialog")
        }
    }
}
