/*
 * Renders an edit UI state onto the face library screen in two steps. First it reacts to the
 * state's process: it shows a confirmation dialog or bottom sheet, routes an error to the
 * fragment's showErrorDialog, or sends a paywall request. Then it syncs the loading view, the
 * filter layout and the edit view flags. These view updates run on every call, whatever the
 * process, so the screen follows the latest state. Each confirmation is registered on the child
 * fragment manager under a tag equal to its request key.
 */
package com.elvalia.facelib.ui

import android.os.Bundle
import androidx.core.view.isVisible

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.facelib.R
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragment
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragmentData
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.facelib.ui.common.ImageData
import com.elvalia.facelib.ui.common.TextData
import com.elvalia.facelib.ui.edit.EditUiState
import vh.FaceLibBinding

class EditStateHandler(
    private val fragment: FaceLibFragment,
    private val binding: FaceLibBinding,
) : (EditUiState) -> Unit {

    override fun invoke(editUiState: EditUiState) {
        // The process is captured once so the is-branches can read smart-cast fields such as type
        // and filterId. Processes not listed fall to else, and only the view updates run.
        when (val stateProcess = editUiState.process) {
            EditUiState.Process.Confirmation.CloudPermission -> {
                val childFragmentManager = fragment.childFragmentManager
                // Cloud permission uses a dialog with an image and cancellable set to false. The
                // two confirmations below use bottom sheets that take only a title, a description
                // and two button labels.
                val dialogData = DefaultDialogFragmentData(
                    ImageData.SquareImage(R.drawable.facelib_dialog_cloud_permission_img),
                    R.string.face_lib_cloud_processing_dialog_title,
                    TextData.HtmlData(R.string.face_lib_cloud_processing_dialog_text),
                    R.string.face_lib_cloud_processing_dialog_confirm_button,
                    R.string.face_lib_cloud_processing_dialog_dismiss_button,
                    false
                )
                val dialogFragment = DefaultDialogFragment()
                dialogFragment.arguments = Bundle().apply {
                    putParcelable("DefaultDialogFragmentBundle", dialogData)
                    putBoolean("DefaultDialogFragmentCancellable", false)
                    putString("DefaultDialogFragmentRequestKey", "CloudPermissionDialog")
                }
                dialogFragment.show(childFragmentManager, "CloudPermissionDialog")
            }

            EditUiState.Process.Confirmation.FaceChange -> {
                val childFragmentManager = fragment.childFragmentManager
                // This bottom sheet is stored under the FaceChangeDialog request key, which is
                // also its tag.
                val bottomSheetData = DefaultBottomSheetFragmentData(
                    R.string.face_lib_photo_edit_save_dialog_title,
                    R.string.face_lib_photo_edit_save_dialog_text,
                    R.string.face_lib_photo_edit_save_dialog_save_button,
                    R.string.face_lib_photo_edit_save_dialog_discard_button,
                )
                val bottomSheetFragment = DefaultBottomSheetFragment()
                bottomSheetFragment.arguments = Bundle().apply {
                    putParcelable("DefaultBottomSheetFragmentBundle", bottomSheetData)
                    putString("DefaultBottomSheetFragmentRequestKey", "FaceChangeDialog")
                }
                bottomSheetFragment.show(childFragmentManager, "FaceChangeDialog")
            }

            EditUiState.Process.Confirmation.Exit -> {
                val childFragmentManager = fragment.childFragmentManager
                // The exit confirmation follows the same bottom-sheet pattern under the ExitDialog
                // key.
                val bottomSheetData = DefaultBottomSheetFragmentData(
                    R.string.face_lib_photo_edit_exit_dialog_title,
                    R.string.face_lib_photo_edit_exit_dialog_text,
                    R.string.face_lib_photo_edit_exit_dialog_confirm_button,
                    R.string.face_lib_photo_edit_exit_dialog_dismiss_button,
                )
                val bottomSheetFragment = DefaultBottomSheetFragment()
                bottomSheetFragment.arguments = Bundle().apply {
                    putParcelable("DefaultBottomSheetFragmentBundle", bottomSheetData)
                    putString("DefaultBottomSheetFragmentRequestKey", "ExitDialog")
                }
                bottomSheetFragment.show(childFragmentManager, "ExitDialog")
            }

            EditUiState.Process.Error.ConnectionError -> {
                // Error dialogs are never shown here directly; each is wrapped in an action and
                // handed to the fragment's showErrorDialog.
                fragment.showErrorDialog(ShowConnectionErrorDialog(fragment = fragment, editState = editUiState))
            }

            is EditUiState.Process.Error.ExcessiveUseError -> {
                // The excessive-use action receives the smart-cast process as well as the state.
                fragment.showErrorDialog(
                    ShowExcessiveUseDialog(
                        fragment,
                        editUiState,
                        stateProcess
                    )
                )
            }

            is EditUiState.Process.Error.AuthError -> {
                // INVALID_TIMEZONE takes a different action from every other auth error type; all
                // the others share ShowAuthErrorDialog.
                when (stateProcess.type) {
                    SignedURLError.AuthError.Type.INVALID_TIMEZONE -> {
                        fragment.showErrorDialog(ShowWrongTimeZoneDialog(fragment))
                    }
                    else -> {
                        fragment.showErrorDialog(ShowAuthErrorDialog(fragment))
                    }
                }

            }

            EditUiState.Process.Error.NoFaceFoundError -> {
                fragment.showErrorDialog(ShowNoFaceErrorDialog(fragment = fragment))
            }

            EditUiState.Process.Error.UnknownError -> {
                // The whole state is passed so the action can choose the filter-specific text
                // while filter selection is active.
                fragment.showErrorDialog(ShowUnknownErrorDialogAction(fragment = fragment, editUiState = editUiState))
            }

            is EditUiState.Process.Paywall.FilterItem -> {
                // Unlike the dialog branches, this branch clears the process itself before sending
                // the paywall request carrying the filter id.
                fragment.viewModel.clearProcess()
                fragment.sendResult(
                    FaceLibFragmentResultAction.ShowPaywall(
                        FaceLibFragmentResultAction.ShowPaywall.PaywallData.EditFilter(stateProcess.filterId)
                    )
                )
            }

            else -> Unit
        }

        // update loading state
        binding.editLoadingView.setLoadingState(editUiState.process as? EditUiState.Process.Loading)

        // A non-loading process reaches the loading view above as null through the safe cast. The
        // filter layout is visible only while filter selection is active.
        binding.editFilterLayout.isVisible = editUiState.isFilterSelection()

        // Both flags are derived from the same state, and filter selection turns preview mode on.
        // invalidate then makes the edit view redraw with the new flags.
        binding.editView.run {
            setFaceSelectionActive(editUiState.isFaceSelection())
            isPreviewMode = editUiState.isFilterSelection()
            invalidate()
        }
    }
}
