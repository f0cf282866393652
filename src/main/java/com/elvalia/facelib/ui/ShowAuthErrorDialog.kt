/*
 * Shows a non-cancellable authentication-error dialog in the fragment's child fragment manager
 * under the fixed key AuthErrorDialog.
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

class ShowAuthErrorDialog(
    val fragment: FaceLibFragment
) : NoArgCallback<Any> {

    override fun invoke(): Any {

        fun show(fragmentManager: FragmentManager) {
            val key = "AuthErrorDialog"

            // It reuses the unknown-error title and description with the analysis-incomplete
            // image; only the key sets it apart. With that key FaceLibResultListener logs
            // authErrorClick, runs analyseImage on try again and calls goBack on back.
            val data = DefaultDialogFragmentData(
                ImageData.SquareImage(R.drawable.facelib_ic_analysis_incomplete),
                R.string.face_lib_photo_edit_process_error_unknown_title,
                TextData.Default(R.string.face_lib_photo_edit_process_error_unknown_description),
                R.string.face_lib_photo_edit_process_error_button_try_again,
                R.string.face_lib_photo_edit_process_error_button_back,
                false
            )

            val dialog = DefaultDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("DefaultDialogFragmentBundle", data)
            bundle.putBoolean("DefaultDialogFragmentCancellable", false)
            bundle.putString("DefaultDialogFragmentRequestKey", key)
            dialog.arguments = bundle
            // The key is both the tag and the request key, so the listener routes the button
            // result by that string.
            dialog.show(fragmentManager, key)
        }

        show(fragment.childFragmentManager)

        return Unit
    }
}
