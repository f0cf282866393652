/*
 * Shows the usage-limit dialog for an ExcessiveUseError. It picks one of four keys and one of two
 * layouts from whether the error is upgradable and whether a filter is being selected. Upgradable
 * errors get a photo, upgrade texts, an upgrade primary button and the plain confirm text as
 * secondary. Other errors get a square image and only the confirm text.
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

class ShowExcessiveUseDialog(
    val fragment: FaceLibFragment,
    val editState: EditUiState,
    val error: EditUiState.Process
) : NoArgCallback<Any> {

    override fun invoke(): Any {

        fun show(fragmentManager: FragmentManager) {
            val isFilterSelection = editState.isFilterSelection()
            // The cast assumes the caller passes an ExcessiveUseError; any other Process value
            // throws ClassCastException here.
            val isUpgradable = (error as EditUiState.Process.Error.ExcessiveUseError).upgradable
            // Example: upgradable true and filter selection false give
            // ExcessiveUseUpgradableDialog. In FaceLibResultListener its primary opens the
            // ProcessLimitPro paywall and its secondary calls goBack.
            val key = if (isUpgradable && isFilterSelection) {
                "ExcessiveUseUpgradableForFilterDialog"
            } else if (isUpgradable) {
                "ExcessiveUseUpgradableDialog"
            } else if (isFilterSelection) {
                "ExcessiveUseForFilterDialog"
            } else {
                "ExcessiveUseDialog"
            }
            val data = DefaultDialogFragmentData(
                if (isUpgradable) {
                    ImageData.Photo(R.drawable.facelib_excessive_use_dialog, 728, 400)
                } else {
                    ImageData.SquareImage(R.drawable.facelib_dialog_excessive_use_2_img)
                },
                if (isUpgradable) {
                    R.string.face_lib_excessive_use_upgrade_dialog_title
                } else {
                    R.string.face_lib_excessive_use_dialog_title
                },
                TextData.Default(
                    if (isUpgradable) {
                        R.string.face_lib_excessive_use_upgrade_dialog_text
                    } else {
                        R.string.face_lib_excessive_use_dialog_text
                    }
                ),
                if (isUpgradable) {
                    R.string.face_lib_excessive_use_dialog_upgrade_button
                } else {
                    R.string.face_lib_excessive_use_dialog_confirm_button
                },
                if (isUpgradable) {
                    R.string.face_lib_excessive_use_dialog_confirm_button
                } else {
                    // Non-upgradable errors pass 0 as the secondary text resource, and
                    // FaceLibResultListener has no Secondary case for their keys either.
                    0
                },
                true
            )

            val dialog = DefaultDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("DefaultDialogFragmentBundle", data)
            bundle.putBoolean("DefaultDialogFragmentCancellable", false)
            bundle.putString("DefaultDialogFragmentRequestKey", key)
            dialog.arguments = bundle
            // The key is both the fragment tag and the request key, so the listener can tell the
            // four variants apart.
            dialog.show(fragmentManager, key)
        }

        show(fragment.childFragmentManager)

        return Unit
    }
}
