/*
 * Shows the dialog saying the device's date and time are wrong, under the key
 * "WrongTimeZoneDialog": FaceLibResultListener opens the date settings on its primary button and
 * goes back on the other; onResume closes it and analyses again once the time is right.
 */
package com.elvalia.facelib.ui

import android.os.Bundle
import com.elvalia.facelib.R
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.facelib.ui.common.ImageData
import com.elvalia.facelib.ui.common.TextData

class ShowWrongTimeZoneDialog(private val fragment: FaceLibFragment) : () -> Unit {

    override fun invoke() {
        val data = DefaultDialogFragmentData(
            ImageData.SquareImage(R.drawable.facelib_dialog_date_time_img),
            R.string.face_lib_photo_edit_process_error_wrong_timezone_title,
            TextData.Default(R.string.face_lib_photo_edit_process_error_wrong_timezone_description),
            R.string.face_lib_photo_edit_process_error_wrong_timezone_button_go_to_settings,
            R.string.face_lib_photo_edit_process_error_button_back,
            false
        )
        DefaultDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("DefaultDialogFragmentBundle", data)
                putBoolean("DefaultDialogFragmentCancellable", false)
                putString("DefaultDialogFragmentRequestKey", "WrongTimeZoneDialog")
            }
        }.show(fragment.childFragmentManager, "WrongTimeZoneDialog")
    }
}
