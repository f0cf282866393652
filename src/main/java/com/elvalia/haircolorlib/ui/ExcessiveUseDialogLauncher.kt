/*
 * Shows the excessive-use dialog in four variants, chosen by two flags. One is whether the
 * ExcessiveUseError is upgradable; the other is whether the screen is in filter selection. Each
 * variant gets its own request key, so DialogResultListener can send it to a paywall, back
 * navigation or the previous filter.
 */
package com.elvalia.haircolorlib.ui

import android.os.Bundle
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.haircolorlib.ui.common.ImageData
import com.elvalia.haircolorlib.ui.common.TextData
import com.elvalia.haircolorlib.ui.edit.EditUiState
import resources.CommonLibStrings
import resources.Drawable2

class ExcessiveUseDialogLauncher(
    private val fragment: HairColorLibFragment,
    private val uiState: EditUiState,
    private val process: EditUiState.Process
) : () -> Unit {


    override fun invoke() {

        val fragmentManager = fragment.childFragmentManager
        val isFilterSelectUsage = uiState.isFilterSelection()

        // This cast requires the given process to be an ExcessiveUseError; any other Process
        // subtype throws.
        val isUpgrade =
            (process as EditUiState.Process.Error.ExcessiveUseError).upgradable


        // The combined case must be tested first. For example, upgradable and not in filter
        // selection skips the first branch and gives "ExcessiveUseUpgradableDialog". Upgradable
        // during filter selection gives the ForFilter variant, whose primary button opens the
        // filter paywall.
        val requestKey = when {
            isUpgrade && isFilterSelectUsage -> "ExcessiveUseUpgradableForFilterDialog"
            isUpgrade -> "ExcessiveUseUpgradableDialog"
            isFilterSelectUsage -> "ExcessiveUseForFilterDialog"
            else -> "ExcessiveUseDialog"
        }


        // The upgradable variant uses a 728 by 400 photo, upgrade texts, an upgrade primary button
        // and the confirm button as secondary. The other variant uses a square image, with confirm
        // as primary and 0 for the secondary.
        val data = DefaultDialogFragmentData(
            if (isUpgrade) {
                ImageData.Photo(
                    imgResID = Drawable2.haircolorlib_excessive_use_dialog,
                    width = 728,
                    height = 400,
                )
            } else {
                ImageData.SquareImage(
                    Drawable2.haircolorlib_dialog_excessive_use_2_img
                )
            },
            if (isUpgrade) CommonLibStrings.haircolorlib_excessive_use_upgrade_dialog_title else CommonLibStrings.haircolorlib_excessive_use_dialog_title,
            TextData.Default(
                if (isUpgrade) CommonLibStrings.haircolorlib_excessive_use_upgrade_dialog_text else CommonLibStrings.haircolorlib_excessive_use_dialog_text
            ),
            if (isUpgrade) CommonLibStrings.haircolorlib_excessive_use_dialog_upgrade_button else CommonLibStrings.haircolorlib_excessive_use_dialog_confirm_button,
            if (isUpgrade) CommonLibStrings.haircolorlib_excessive_use_dialog_confirm_button else 0,
            true
        )

        DefaultDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("DefaultDialogFragmentBundle", data)
                putBoolean("DefaultDialogFragmentCancellable", false)
                putString("DefaultDialogFragmentRequestKey", requestKey)
            }
        }.show(
            fragmentManager,
            requestKey
        )
    }
}
