/*
 * Shows a non-cancellable dialog when no face is found, in the fragment's child fragment manager
 * under the fixed key NoFaceErrorDialog.
 */
package com.elvalia.facelib.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import callback.NoArgCallback
import com.elvalia.facelib.R
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.facelib.ui.common.ImageData
import com.elvalia.facelib.ui.common.TextData

class ShowNoFaceErrorDialog(
    val fragment: FaceLibFragment
) : NoArgCallback<Any> {

    override fun invoke(): Any {

        fun show(fragmentManager: FragmentManager) {
            val key = "NoFaceErrorDialog"

            // The primary button is labelled choose photo and the secondary back, but
            // FaceLibResultListener answers both with goBack and only logs btn as choosePhoto or
            // goBack.
            val data = DefaultDialogFragmentData(
                ImageData.SquareImage(R.drawable.facelib_dialog_no_face_img),
                R.string.face_lib_photo_edit_process_error_no_face_title,
                TextData.Default(R.string.face_lib_photo_edit_process_error_no_face_description),
                R.string.face_lib_photo_edit_process_error_no_face_button_choose_photo,
                R.string.face_lib_photo_edit_process_error_button_back,
                false
            )

            val dialog = DefaultDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("DefaultDialogFragmentBundle", data)
            // The bundle uses the same three keys as every Show*Dialog: the dialog data, the
            // cancellable flag set to false, and the request key.
            bundle.putBoolean("DefaultDialogFragmentCancellable", false)
            bundle.putString("DefaultDialogFragmentRequestKey", key)
            dialog.arguments = bundle
            dialog.show(fragmentManager, key)
        }

        show(fragment.childFragmentManager)
        return Unit
    }
}
