/*
 * Shows the no-internet error dialog as a child of the hair-color fragment, with try-again and
 * back buttons and no cancel by the user. The request key it passes is how DialogResultListener
 * later tells this dialog's clicks apart from those of other dialogs.
 */
package com.elvalia.haircolorlib.ui

import android.os.Bundle
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.haircolorlib.ui.common.ImageData
import com.elvalia.haircolorlib.ui.common.TextData
import com.elvalia.haircolorlib.ui.edit.EditUiState
import resources.CommonLibStrings
import resources.Drawable2

class NoInternetDialogLauncher(
    private val fragment: HairColorLibFragment,
    private val uiState: EditUiState
) : () -> Unit {

    override fun invoke() {

        val fragmentManager = fragment.childFragmentManager

        // During filter selection the filter key is used. Its try-again button then calls
        // retryFilter and its back button restores the previous filter, instead of rerunning
        // analysis or leaving the screen.
        val requestKey = if (uiState.isFilterSelection()) "ConnectionErrorForFilterDialog" else "ConnectionErrorDialog"

        val data = DefaultDialogFragmentData(
            ImageData.SquareImage(
                Drawable2.haircolorlib_dialog_no_internet_img
            ),
            CommonLibStrings.haircolorlib_photo_edit_process_error_no_internet_title,
            TextData.Default(CommonLibStrings.haircolorlib_photo_edit_process_error_no_internet_description),
            CommonLibStrings.haircolorlib_photo_edit_process_error_button_try_again,
            CommonLibStrings.haircolorlib_photo_edit_process_error_button_back,
            false
        )

        // The dialog reads its content, the cancel flag and its result key from these bundle
        // entries. The same key is also used as the fragment tag in show.
        DefaultDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("DefaultDialogFragmentBundle", data)
                putBoolean("DefaultDialogFragmentCancellable", false)
                putString("DefaultDialogFragmentRequestKey", requestKey)
            }
        }.show(
            fragmentManager,
            requestKey
        )
    }
}
