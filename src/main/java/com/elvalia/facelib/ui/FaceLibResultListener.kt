/*
 * Handles the results of the face-lib dialogs that FaceLibFragment shows and turns the pressed
 * button into view-model calls, navigation or paywall actions. It pulls a DefaultAction out of the
 * result bundle. It then branches first on how the dialog ended (Primary, Secondary or OutSide)
 * and then on the dialog key. Many branches log an analytics event before acting, so the event is
 * written before the view model or fragment is touched.
 */
package com.elvalia.facelib.ui

import app.edit2.ImageEventLogger
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.fragment.app.FragmentResultListener
import com.elvalia.facelib.ui.base.DefaultAction

class FaceLibResultListener(val fragment: FaceLibFragment) : FragmentResultListener {

    /**
     * requestKey is never read; the dialog is identified by the key carried inside the
     * DefaultAction, so one listener serves every dialog key below.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A missing entry, or any value under this bundle key that is not a DefaultAction, becomes
        // null, and the whole result is then ignored.
        val defaultAction =
            bundle.getParcelable<Parcelable>("DefaultDialogResultHelper").let {
                if (it is DefaultAction) {
                    it
                } else {
                    null
                }
            }

        defaultAction?.let { action ->
            when (action) {
                is DefaultAction.Primary -> {
                    // These keys are the same strings the Show*Dialog callbacks use as request key
                    // and fragment tag. A key with no case here falls through and has no effect.
                    when (action.key) {
                        "ConnectionErrorDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "faceProcessErrorClick", "btn" to "tryAgain",
                            )
                            // Try again after a face-analysis failure re-runs analysis of the
                            // whole image, while the ForFilter variants below only retry the
                            // filter.
                            fragment.viewModel.analyseImage()
                        }
                        "ConnectionErrorForFilterDialog" -> {
                            fragment.viewModel.retryFilter()
                        }
                        "UnknownErrorDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "faceProcessErrorClick", "btn" to "tryAgain",
                            )
                            fragment.viewModel.analyseImage()
                        }
                        "UnknownErrorForFilterDialog" -> {
                            fragment.viewModel.retryFilter()
                        }
                        "AuthErrorDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "authErrorClick", "btn" to "tryAgain",
                            )
                            fragment.viewModel.analyseImage()
                        }
                        "NoFaceErrorDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "faceProcessErrorClick", "btn" to "choosePhoto",
                            )
                            // The primary button of the no-face dialog is logged as choosePhoto
                            // but handled the same way as the back button, through goBack.
                            fragment.goBack()
                        }
                        "ExcessiveUseDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "faceProcessErrorClick", "btn" to "choosePhoto",
                            )
                            fragment.goBack()
                        }
                        "ExcessiveUseUpgradableDialog" -> {
                            // The general limit opens the paywall with no filter attached, while
                            // the filter variant below carries the selected filter's id.
                            val data = FaceLibFragmentResultAction.ShowPaywall.PaywallData.ProcessLimitPro()
                            fragment.sendAction(FaceLibFragmentResultAction.ShowPaywall(data))
                        }
                        "ExcessiveUseUpgradableForFilterDialog" -> {
                            // The id comes from the first filter whose isSelected is true; if no
                            // filter is selected, the paywall data gets null.
                            val data = FaceLibFragmentResultAction.ShowPaywall.PaywallData.FilterLimitPro(
                                fragment.viewModel
                                    .filters.value.editFilterDataList.firstOrNull {
                                    it.isSelected
                                }?.id
                            )
                            fragment.sendAction(FaceLibFragmentResultAction.ShowPaywall(data))
                        }
                        "FaceChangeDialog" -> {
                            // true confirms the face change; the Secondary branch passes false for
                            // the same dialog.
                            fragment.viewModel.onFaceConfirm(true)
                        }
                        "ExitDialog" -> {
                            // The event name records the save status: isSaved true logs editExit
                            // and false logs editExitNoSave. CancelClicked is sent to the host
                            // afterwards.
                            val screenStatus =
                                if (fragment.viewModel.uiState.value.isSaved) {
                                    "editExit"
                                } else {
                                    "editExitNoSave"
                                }
                            ImageEventLogger.logEvent(screenStatus)
                            fragment.sendAction(FaceLibFragmentResultAction.CancelClicked())
                        }
                        "WrongTimeZoneDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "wrongTimeZoneErrorClick", "btn" to "settings",
                            )
                            // Without a context the fragment cannot start an activity, so the
                            // handler returns early; the event above has already been logged.
                            val context = fragment.context ?: return
                            // startActivity throws if no activity handles the date-settings
                            // intent; the exception is caught so it does not propagate out of the
                            // listener.
                            try {
                                context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                            } catch (ex: Exception) {
                                // no settings screen to open
                            }
                        }
                        "ExcessiveUseForFilterDialog" -> {
                            // Confirming the non-upgradable filter limit reverts to the previously
                            // selected filter instead of applying the new one.
                            fragment.viewModel.selectPrevFilter()
                        }
                        "CloudPermissionDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "cloudPermission", "btn" to "yes",
                            )
                            // A yes is stored in the view model; a no in the Secondary branch
                            // leaves the screen through goBack.
                            fragment.viewModel.setCloudPermissionGranted()
                        }
                    }
                }
                is DefaultAction.Secondary -> {
                    // Here face-analysis errors call goBack, while filter errors only revert with
                    // selectPrevFilter. ExcessiveUseDialog and ExcessiveUseForFilterDialog have no
                    // case, so a Secondary result for them does nothing.
                    when (action.key) {
                        "ConnectionErrorDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "faceProcessErrorClick", "btn" to "goBack",
                            )
                            fragment.goBack()
                        }
                        "ConnectionErrorForFilterDialog" -> {
                            fragment.viewModel.selectPrevFilter()
                        }
                        "UnknownErrorDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "faceProcessErrorClick", "btn" to "goBack",
                            )
                            fragment.goBack()
                        }
                        "UnknownErrorForFilterDialog" -> {
                            fragment.viewModel.selectPrevFilter()
                        }
                        "NoFaceErrorDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "faceProcessErrorClick", "btn" to "goBack",
                            )
                            fragment.goBack()
                        }
                        "ExcessiveUseUpgradableDialog" -> {
                            fragment.goBack()
                        }
                        "ExcessiveUseUpgradableForFilterDialog" -> {
                            fragment.viewModel.selectPrevFilter()
                        }
                        "FaceChangeDialog" -> {
                            fragment.viewModel.onFaceConfirm(false)
                        }
                        "ExitDialog" -> {
                            // The secondary button of the exit dialog sends no CancelClicked; it
                            // only calls clearProcess, the same as dismissing the dialog outside.
                            fragment.viewModel.clearProcess()
                        }
                        "AuthErrorDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "authErrorClick", "btn" to "goBack",
                            )
                            fragment.goBack()
                        }
                        "CloudPermissionDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "cloudPermission", "btn" to "no",
                            )
                            fragment.goBack()
                        }
                        "WrongTimeZoneDialog" -> {
                            ImageEventLogger.logEventWithValues(
                                "wrongTimeZoneErrorClick", "btn" to "cancel",
                            )
                            fragment.goBack()
                        }
                    }
                }
                is DefaultAction.OutSide -> {
                    // A dismissal outside the dialog is handled only for the face-change and exit
                    // dialogs, where it clears the process; every other key ignores it.
                    when (action.key) {
                        "FaceChangeDialog" -> {
                            fragment.viewModel.clearProcess()
                        }
                        "ExitDialog" -> {
                            fragment.viewModel.clearProcess()
                        }
                    }
                }
            }
        }
    }
}
