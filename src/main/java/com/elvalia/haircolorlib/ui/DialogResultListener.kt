/*
 * Turns button presses in the hair-color screen's dialogs into actions on that screen. Each dialog
 * returns a fragment result whose bundle holds a DefaultAction under "DefaultDialogResultHelper".
 * The action's key is the request key its launcher set, such as "ExitDialog" or
 * "ConnectionErrorForFilterDialog". Its subtype says which button was pressed: Primary, Secondary
 * or a tap OutSide. For each pair of dialog and button the listener may log analytics, call the
 * fragment's view model, go back, or send a HairColorLibFragmentResultAction out of the fragment.
 * The choice depends on the key carried inside the action, not on the requestKey parameter.
 */
package com.elvalia.haircolorlib.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.fragment.app.FragmentResultListener
import app.edit.Analytics
import filter.FilterItem
import filter.FilterLayoutData
import com.elvalia.haircolorlib.ui.base.DefaultAction
import com.elvalia.haircolorlib.ui.edit.EditUiState

class DialogResultListener(private val fragment: HairColorLibFragment) : FragmentResultListener {


    override fun onFragmentResult(requestKey: String, result: Bundle) {

        // The safe cast gives null when the bundle holds no DefaultAction, and the null branch
        // ignores that result. Keys that no branch lists are also ignored without error.
        when (val clickType = result.getParcelable<Parcelable>("DefaultDialogResultHelper") as? DefaultAction) {

            is DefaultAction.Primary -> {

                // Primary buttons retry, confirm or move forward. Face-analysis errors and auth
                // errors both rerun analyseImage, but they log different events.
                when (clickType.key) {
                    "ConnectionErrorDialog", "UnknownErrorDialog" -> {
                        Analytics.track("hairLibFaceProcessErrorClick", "btn" to "tryAgain")
                        fragment.viewModel.analyseImage()
                    }
                    "ExitDialog" -> {
                        // The exit event name comes from the view model's current isSaved flag. An
                        // exit before any save is logged as hairLibEditExitNoSave.
                        val analyticsName = if (fragment.viewModel.uiState.value.isSaved) {
                            "hairLibEditExit"
                        } else {
                            "hairLibEditExitNoSave"
                        }
                        Analytics.sendEvent(analyticsName)
                        fragment.sendResult(HairColorLibFragmentResultAction.CancelClicked())
                    }
                    "AuthErrorDialog" -> {
                        Analytics.track("hairLibAuthErrorClick", "btn" to "tryAgain")
                        fragment.viewModel.analyseImage()
                    }
                    "CloudPermissionDialog" -> {
                        Analytics.track("hairLibCloudPermission", "btn" to "yes")
                        fragment.viewModel.setCloudPermissionGranted()
                    }
                    "NoFaceErrorDialog", "ExcessiveUseDialog" -> {
                        Analytics.track("hairLibFaceProcessErrorClick", "btn" to "choosePhoto")
                        fragment.goBack()
                    }
                    "ExcessiveUseUpgradableDialog" -> {
                        val paywallData =
                            HairColorLibFragmentResultAction.ShowPaywall.PaywallData.ProcessLimitPro()
                        fragment.sendResult(HairColorLibFragmentResultAction.ShowPaywall(paywallData))
                    }
                    "ExcessiveUseUpgradableForFilterDialog" -> {

                        // The cast assumes filterList holds a FilterLayoutData at this moment; any
                        // other value throws. The selected icon filter's id goes to the paywall.
                        // If no icon is selected the id is null.
                        val currentHair =
                            (fragment.viewModel.filterList.value as FilterLayoutData).filters
                                .firstOrNull { it is FilterItem.Icon && it.isSelected }

                        val paywallData =
                            HairColorLibFragmentResultAction.ShowPaywall.PaywallData.FilterLimitPro(
                                currentHair?.id
                            )

                        fragment.sendResult(HairColorLibFragmentResultAction.ShowPaywall(paywallData))
                    }
                    "ConnectionErrorForFilterDialog", "UnknownErrorForFilterDialog" -> {
                        fragment.viewModel.retryFilter()
                    }
                    "ExcessiveUseForFilterDialog" -> {
                        fragment.viewModel.selectPrevFilter()
                    }
                    "FaceChangeDialog" -> {
                        fragment.viewModel.onFaceConfirm(true)
                    }
                    "WrongTimeZoneDialog" -> {
                        Analytics.track("hairLibWrongTimeZoneErrorClick", "btn" to "settings")

                        // If the fragment is no longer attached to a context, the handler returns
                        // without opening settings.
                        val context = fragment.context ?: return

                        // Any exception from starting the system date settings screen is caught
                        // and dropped, so the handler simply ends.
                        try {
                            context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                        } catch (e: Exception) {

                        }
                    }
                }
            }
            is DefaultAction.Secondary -> {
                // Secondary buttons mostly leave the screen with goBack or roll back to the
                // previous filter. The ExitDialog is the exception: it stays on the screen and
                // only clears the process.
                when (clickType.key) {
                    "ConnectionErrorDialog", "NoFaceErrorDialog", "UnknownErrorDialog" -> {
                        Analytics.track("hairLibFaceProcessErrorClick", "btn" to "goBack")
                        fragment.goBack()
                    }
                    "AuthErrorDialog" -> {
                        Analytics.track("hairLibAuthErrorClick", "btn" to "goBack")
                        fragment.goBack()
                    }
                    "CloudPermissionDialog" -> {
                        Analytics.track("hairLibCloudPermission", "btn" to "no")
                        fragment.goBack()
                    }
                    "ExitDialog" -> {
                        fragment.viewModel.clearProcess()
                    }

                    "ExcessiveUseUpgradableDialog" -> {
                        fragment.goBack()
                    }
                    "ExcessiveUseUpgradableForFilterDialog", "ConnectionErrorForFilterDialog", "UnknownErrorForFilterDialog" -> {
                        // For filter-stage dialogs, declining restores the previous filter with
                        // selectPrevFilter instead of leaving the screen.
                        fragment.viewModel.selectPrevFilter()
                    }
                    "FaceChangeDialog" -> {
                        fragment.viewModel.onFaceConfirm(false)
                    }
                    "WrongTimeZoneDialog" -> {
                        Analytics.track("hairLibWrongTimeZoneErrorClick", "btn" to "cancel")
                        fragment.goBack()
                    }
                }
            }
            is DefaultAction.OutSide -> {
                // Only the face-change and exit dialogs react to a tap outside, and both just
                // clear the process. Every other dialog ignores it.
                when (clickType.key) {
                    "FaceChangeDialog", "ExitDialog" -> {
                        fragment.viewModel.clearProcess()
                    }
                }
            }
            null -> {}

        }
    }
}
