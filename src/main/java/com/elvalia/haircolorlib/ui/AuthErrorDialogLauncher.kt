/*
 * Shows the dialog for an authentication failure. It reuses the generic unknown-error image, texts
 * and buttons, but uses the separate key "AuthErrorDialog". That key makes DialogResultListener
 * log hairLibAuthErrorClick, then rerun image analysis on try again or leave the screen on back.
 */
package com.elvalia.haircolorlib.ui

import android.os.Bundle
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.haircolorlib.ui.common.ImageData
import com.elvalia.haircolorlib.ui.common.TextData
import resources.CommonLibStrings
import resources.Drawable2

class AuthErrorDialogLauncher(private val fragment: HairColorLibFragment) : () -> Unit {

    override fun invoke() {
        val fragmentManager = fragment.childFragmentManager

        // Only the request key sets this dialog apart from the unknown-error dialog, so any change
        // to these texts also changes what the auth case shows.
        val data = DefaultDialogFragmentData(
            ImageData.SquareImage(
                Drawable2.haircolorlib_ic_analysis_incomplete
            ),
            CommonLibStrings.haircolorlib_photo_edit_process_error_unknown_title,
            TextData.Default(CommonLibStrings.haircolorlib_photo_edit_process_error_unknown_description),
            CommonLibStrings.haircolorlib_photo_edit_process_error_button_try_again,
            CommonLibStrings.haircolorlib_photo_edit_process_error_button_back,
            false
        )

        DefaultDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("DefaultDialogFragmentBundle", data)
                putBoolean("DefaultDialogFragmentCancellable", false)
                putString("DefaultDialogFragmentRequestKey", "AuthErrorDialog")
            }
        }.show(fragmentManager, "AuthErrorDialog")
    }
}
