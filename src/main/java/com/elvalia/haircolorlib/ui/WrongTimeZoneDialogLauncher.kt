/*
 * Shows a dialog saying the device date and time settings are wrong, using the fixed key
 * "WrongTimeZoneDialog". In DialogResultListener that key makes the primary button open the system
 * date settings. The secondary button goes back. Both presses log which button was chosen.
 */
package com.elvalia.haircolorlib.ui

import android.os.Bundle
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.haircolorlib.ui.common.ImageData
import com.elvalia.haircolorlib.ui.common.TextData
import resources.CommonLibStrings
import resources.Drawable2

class WrongTimeZoneDialogLauncher(private val fragment: HairColorLibFragment) : () -> Unit {

    override fun invoke() {
        val fragmentManager = fragment.childFragmentManager

        // Both cancellable in the data and the bundle flag are false, so the dialog is closed only
        // by one of its two buttons.
        val data = DefaultDialogFragmentData(
            ImageData.SquareImage(
                Drawable2.haircolorlib_dialog_date_time_img
            ),
            CommonLibStrings.haircolorlib_photo_edit_process_error_wrong_timezone_title,
            TextData.Default(CommonLibStrings.haircolorlib_photo_edit_process_error_wrong_timezone_description),
            CommonLibStrings.haircolorlib_photo_edit_process_error_wrong_timezone_button_go_to_settings,
            CommonLibStrings.haircolorlib_photo_edit_process_error_wrong_timezone_button_go_back,
            false
        )

        DefaultDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("DefaultDialogFragmentBundle", data)
                putBoolean("DefaultDialogFragmentCancellable", false)
                // This key must match the "WrongTimeZoneDialog" branches in DialogResultListener;
                // the same string is the fragment tag.
                putString("DefaultDialogFragmentRequestKey", "WrongTimeZoneDialog")
            }
        }.show(fragmentManager, "WrongTimeZoneDialog")
    }
}
