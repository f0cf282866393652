/*
 * Shows a non-cancellable no-internet dialog in the fragment's child fragment manager. The key it
 * picks tells FaceLibResultListener whether try again should retry the filter or re-analyse the
 * image.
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
import com.elvalia.facelib.ui.edit.EditUiState

class ShowConnectionErrorDialog(
    val fragment: FaceLibFragment,
    val editState: EditUiState
) : NoArgCallback<Any> {

    override fun invoke(): Any {

        fun show(fragmentManager: FragmentManager) {
            val isFilterSelection = editState.isFilterSelection()
            // Example: isFilterSelection true gives ConnectionErrorForFilterDialog, so try again
            // calls retryFilter and back calls selectPrevFilter instead of analyseImage and
            // goBack.
            val key = if (isFilterSelection) {
                "ConnectionErrorForFilterDialog"
            } else {
                "ConnectionErrorDialog"
            }
            // The resources fill the image, title, description, primary try-again text and
            // secondary back text, in that order.
            val data = DefaultDialogFragmentData(
                ImageData.SquareImage(R.drawable.facelib_dialog_no_internet_img),
                R.string.face_lib_photo_edit_process_error_no_internet_title,
                TextData.Default(R.string.face_lib_photo_edit_process_error_no_internet_description),
                R.string.face_lib_photo_edit_process_error_button_try_again,
                R.string.face_lib_photo_edit_process_error_button_back,
                false
            )

            val dialog = DefaultDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("DefaultDialogFragmentBundle", data)
            bundle.putBoolean("DefaultDialogFragmentCancellable", false)
            // The same key is used as the request key and as the fragment tag, and it is the value
            // FaceLibResultListener switches on.
            bundle.putString("DefaultDialogFragmentRequestKey", key)
            dialog.arguments = bundle
            dialog.show(fragmentManager, key)
        }

        show(fragment.childFragmentManager)
        return Unit
    }
}
