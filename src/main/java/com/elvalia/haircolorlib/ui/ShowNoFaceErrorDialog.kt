/*
 * Shows the no-face error as a non-cancellable DefaultDialogFragment in the host fragment's child
 * fragment manager each time it is invoked. The dialog's content is a DefaultDialogFragmentData
 * built from fixed resources and is passed through the fragment arguments along with its cancel
 * flag and request key.
 */
package com.elvalia.haircolorlib.ui

import android.os.Bundle
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.haircolorlib.ui.common.ImageData
import com.elvalia.haircolorlib.ui.common.TextData
import callback.NoArgCallback

class ShowNoFaceErrorDialog constructor(
    private val fragment: HairColorLibFragment,
) : NoArgCallback<Unit> {

    override fun invoke() {
        val childFragmentManager = fragment.childFragmentManager
        val data = DefaultDialogFragmentData(
            ImageData.SquareImage(com.elvalia.haircolorlib.R.drawable.haircolorlib_dialog_no_face_img),
            com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_process_error_no_face_title,
            TextData.Default(com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_process_error_no_face_description),
            com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_process_error_no_face_button_choose_photo,
            com.elvalia.haircolorlib.R.string.haircolorlib_photo_edit_process_error_button_back,
            false,
        )
        val dialogFragment = DefaultDialogFragment()
        // Arguments travel in a Bundle rather than through a constructor, so the fragment manager
        // can recreate the dialog from them; this is why the data goes in with putParcelable.
        dialogFragment.arguments = Bundle().apply {
            putParcelable("DefaultDialogFragmentBundle", data)
            putBoolean("DefaultDialogFragmentCancellable", false)
            putString("DefaultDialogFragmentRequestKey", "NoFaceErrorDialog")
        }
        // The string "NoFaceErrorDialog" serves as both the request key in the arguments and the
        // fragment tag.
        dialogFragment.show(childFragmentManager, "NoFaceErrorDialog")
    }
}
