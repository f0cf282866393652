/*
 * Renders one EditUiState onto the edit screen. It first reacts to the state's process, then
 * updates the views that every state controls. Confirmation processes open a dialog or bottom
 * sheet at once in the child fragment manager. Error processes are instead handed as launcher
 * callbacks to fragment.waitForFragmentVisibleState. A filter paywall process is cleared on the
 * view model and forwarded as a ShowPaywall result. The view updates after the when run for every
 * state, whether or not a dialog was opened.
 */
package com.elvalia.haircolorlib.ui

import android.os.Bundle
import androidx.core.view.isVisible
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.haircolorlib.R
import com.elvalia.haircolorlib.ui.base.bottomsheet.DefaultBottomSheetFragment
import com.elvalia.haircolorlib.ui.base.bottomsheet.DefaultBottomSheetFragmentData
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.haircolorlib.ui.common.ImageData
import com.elvalia.haircolorlib.ui.common.TextData
import com.elvalia.haircolorlib.ui.edit.EditUiState
import ui.binding.EditScreenBinding
import callback.OneArgCallback

class EditUiStateRenderer constructor(
    private val fragment: HairColorLibFragment,
    private val binding: EditScreenBinding,
) : OneArgCallback<Any, Unit> {

    override fun invoke(p1: Any) {
        // The argument arrives as Any; anything other than an EditUiState throws
        // ClassCastException here.
        val editUiState = p1 as EditUiState

        // Binding the process to a val lets smart casts give the branches access to subtype fields
        // such as process.type and process.filterId.
        when (val process = editUiState.process) {
            is EditUiState.Process.Confirmation.CloudPermission -> {
                // Cloud permission uses a full dialog with an HTML description and an explicit
                // false cancellable entry, unlike the bottom sheets below, whose arguments carry
                // no cancel entry.
                val childFragmentManager = fragment.childFragmentManager
                val data = DefaultDialogFragmentData(
                    ImageData.SquareImage(R.drawable.haircolorlib_dialog_cloud_permission_img),
                    R.string.haircolorlib_cloud_processing_dialog_title,
                    TextData.HtmlData(R.string.haircolorlib_cloud_processing_dialog_text),
                    R.string.haircolorlib_cloud_processing_dialog_confirm_button,
                    R.string.haircolorlib_cloud_processing_dialog_dismiss_button,
                    false
                )
                val dialogFragment = DefaultDialogFragment()
                dialogFragment.arguments = Bundle().apply {
                    putParcelable("DefaultDialogFragmentBundle", data)
                    putBoolean("DefaultDialogFragmentCancellable", false)
                    putString("DefaultDialogFragmentRequestKey", "CloudPermissionDialog")
                }
                dialogFragment.show(childFragmentManager, "CloudPermissionDialog")
            }
            is EditUiState.Process.Confirmation.FaceChange -> {
                // The face-change and exit confirmations use DefaultBottomSheetFragment with a
                // title, text and two buttons, and each sheet's request key matches its tag.
                val childFragmentManager = fragment.childFragmentManager
                val data = DefaultBottomSheetFragmentData(
                    R.string.haircolorlib_photo_edit_save_dialog_title,
                    R.string.haircolorlib_photo_edit_save_dialog_text,
                    R.string.haircolorlib_photo_edit_save_dialog_save_button,
                    R.string.haircolorlib_photo_edit_save_dialog_discard_button,
                )
                val bottomSheetFragment = DefaultBottomSheetFragment()
                bottomSheetFragment.arguments = Bundle().apply {
                    putParcelable("DefaultBottomSheetFragmentBundle", data)
                    putString("DefaultBottomSheetFragmentRequestKey", "FaceChangeDialog")
                }
                bottomSheetFragment.show(childFragmentManager, "FaceChangeDialog")
            }
            is EditUiState.Process.Confirmation.Exit -> {
                val childFragmentManager = fragment.childFragmentManager
                val data = DefaultBottomSheetFragmentData(
                    R.string.haircolorlib_photo_edit_exit_dialog_title,
                    R.string.haircolorlib_photo_edit_exit_dialog_text,
                    R.string.haircolorlib_photo_edit_exit_dialog_confirm_button,
                    R.string.haircolorlib_photo_edit_exit_dialog_dismiss_button,
                )
                val bottomSheetFragment = DefaultBottomSheetFragment()
                bottomSheetFragment.arguments = Bundle().apply {
                    putParcelable("DefaultBottomSheetFragmentBundle", data)
                    putString("DefaultBottomSheetFragmentRequestKey", "ExitDialog")
                }
                bottomSheetFragment.show(childFragmentManager, "ExitDialog")
            }
            is EditUiState.Process.Error.ConnectionError -> {
                // Error dialogs are not shown here; each launcher is built with the fragment, plus
                // the state or process where it needs them, and passed to
                // waitForFragmentVisibleState.
                fragment.waitForFragmentVisibleState(
                    callback = NoInternetDialogLauncher(fragment, editUiState)
                )
            }
            is EditUiState.Process.Error.ExcessiveUseError -> {
                // ExcessiveUseError also passes the smart-cast process, so its launcher receives
                // the error object itself and not just the state.
                fragment.waitForFragmentVisibleState(
                    callback = ExcessiveUseDialogLauncher(fragment, editUiState, process)
                )
            }
            is EditUiState.Process.Error.AuthError -> {
                // Auth errors split on type: only INVALID_TIMEZONE gets the wrong-time-zone
                // launcher, and every other type falls to the generic auth error launcher.
                when (process.type) {
                    SignedURLError.AuthError.Type.INVALID_TIMEZONE -> {
                        fragment.waitForFragmentVisibleState(
                            callback = WrongTimeZoneDialogLauncher(fragment)
                        )
                    }
                    else -> {
                        fragment.waitForFragmentVisibleState(
                            callback = AuthErrorDialogLauncher(fragment)
                        )
                    }
                }
            }
            is EditUiState.Process.Error.NoFaceFoundError -> {
                fragment.waitForFragmentVisibleState(
                    callback = ShowNoFaceErrorDialog(fragment)
                )
            }
            is EditUiState.Process.Error.UnknownError -> {
                // UnknownError passes the whole state so that ShowUnknownErrorDialog can choose
                // filter or general wording.
                fragment.waitForFragmentVisibleState(
                    callback = ShowUnknownErrorDialog(fragment, editUiState)
                )
            }
            is EditUiState.Process.Paywall.FilterItem -> {
                // The process is cleared on the view model before the paywall result is sent, so
                // the paywall request is consumed here rather than left in the state; the result
                // carries only the filter id.
                fragment.viewModel.clearProcess()
                fragment.sendResult(
                    HairColorLibFragmentResultAction.ShowPaywall(
                        data = HairColorLibFragmentResultAction.ShowPaywall.PaywallData.EditFilter(
                            filterId = process.filterId,
                        )
                    )
                )
            }
            else -> {}
        }

        // The as? cast yields the Loading process or null; for example, an ExcessiveUseError state
        // passes null, while a Loading process passes through unchanged.
        binding.editLoading.setLoadingState(editUiState.process as? EditUiState.Process.Loading)
        // The filter layout and the bottom action bar are shown together only in filter selection
        // and are hidden in every other state.
        binding.editFilter.isVisible = editUiState.isFilterSelection()
        binding.bottomAction.isVisible = editUiState.isFilterSelection()

        // Face selection on the edit view is active exactly when the state equals FaceSelection;
        // every other state turns it off.
        binding.editView.faceSelectionActive = editUiState.state == EditUiState.State.FaceSelection
    }
}
