/*
 * Drives the upload screen from the view model's process flow. While the fragment is at least
 * STARTED, each UploadProcess it emits is turned into a UI reaction: an error dialog with a retry,
 * an analytics event plus a limit or region dialog, or a change to the progress indicator. Dialogs
 * that later states must close are kept in the fragment's offlineDialog field. Every branch that
 * sets that field first dismisses and clears the old dialog. The finish branch waits five seconds
 * before asking the view model to check results.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.CustomAlertDialog
import app.ui.CustomAlertDialogData
import app.ui.DailyLimitExceededDialog
import app.ui.DailyLimitExceededDialogData
import forceupdate.ForceUpdateAlertDialogData
import forceupdate.ForceUpdateDialogController
import kotlinx.coroutines.delay
import res.CommonRes
import res.StringRes

/**
 * Observes and handles different states of the upload process flow.
 */
class ObserveProcessFlow(private val fragment: UploadFragment) {

    /**
     * Suspends until the fragment's lifecycle is destroyed. repeatOnLifecycle cancels collection
     * when the fragment drops below STARTED and starts a fresh collection when it is STARTED
     * again, so requireContext below runs only while the fragment is started.
     */
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // collect handles one state at a time. A branch that suspends, like the five-second
            // delay in ProcessUploadFinish, holds back the next state until it returns.
            fragment.viewModel.processFlow.collect { process ->

                when (process) {
                    // Empty, ProcessConfSuccess, Failed and Success all leave the UI unchanged.
                    UploadProcess.Empty -> {
                        // Do nothing
                    }

                    UploadProcess.ProcessConfSuccess -> {
                        // Do nothing
                    }

                    UploadProcess.Failed -> {
                        // Do nothing
                    }

                    // Retry closes the dialog and then calls submitAfterTask. This dialog is not
                    // stored in offlineDialog, so later states never dismiss it.
                    UploadProcess.ProcessConfError -> {
                        val dialog = CustomAlertDialog(fragment.requireContext())
                        dialog.show(
                            data = CustomAlertDialogData(
                                title = fragment.getString(StringRes.cosplaylib_upload_failed),
                                subTitle = fragment.getString(StringRes.cosplaylib_something_went_wrong),
                                positiveButton = fragment.getString(StringRes.cosplaylib_try_again),
                                negativeButton = null,
                                icon = null,
                            ),
                            onPositiveClick = {
                                dialog.dismiss()
                                fragment.submitAfterTask()
                            },
                            onNegativeClick = null,
                        )
                    }

                    // Same layout as the configuration error, but with creation-failure texts, and
                    // retry goes through submitAndNotify instead.
                    UploadProcess.ProcessFailureError -> {
                        val dialog = CustomAlertDialog(fragment.requireContext())
                        dialog.show(
                            data = CustomAlertDialogData(
                                title = fragment.getString(StringRes.cosplaylib_creation_failed),
                                subTitle = fragment.getString(StringRes.cosplaylib_something_failed),
                                positiveButton = fragment.getString(StringRes.cosplaylib_try_again),
                                negativeButton = null,
                                icon = null,
                            ),
                            onPositiveClick = {
                                dialog.dismiss()
                                fragment.submitAndNotify()
                            },
                            onNegativeClick = null,
                        )
                    }

                    // Reports limitExceed, then shows the daily-limit dialog. Its dismissal is
                    // handed to UploadDialogHolderDismissAction together with the same dialog and
                    // fragment.
                    UploadProcess.DailyLimitExceeded -> {
                        fragment.viewModel.analyticsManager.eventTracker.trackEvent(null, "limitExceed")

                        val dialog = DailyLimitExceededDialog(fragment.requireContext())
                        dialog.show(
                            data = DailyLimitExceededDialogData(
                                title = fragment.getString(StringRes.cosplaylib_daily_limit),
                                subTitle = fragment.getString(StringRes.cosplaylib_daily_limit_exp),
                                positiveButton = fragment.getString(StringRes.cosplaylib_daily_limit_btn),
                            ),
                            onPositiveClick = { UploadDialogHolderDismissAction(dialog, fragment).invoke() },
                        )
                    }

                    UploadProcess.AuthError -> {
                        fragment.viewModel.analyticsManager.eventTracker.trackEvent(null, "authError")
                        // Any earlier tracked dialog is closed and cleared first, so offlineDialog
                        // references at most one dialog at a time.
                        fragment.offlineDialog?.dismiss()
                        fragment.offlineDialog = null

                        // Date and time dialog with both buttons. The settings and cancel handlers
                        // are built with this dialog and the fragment.
                        val dialog = CustomAlertDialog(fragment.requireContext())
                        dialog.show(
                            data = CustomAlertDialogData(
                                title = fragment.getString(StringRes.cosplaylib_date_time_header),
                                subTitle = fragment.getString(StringRes.cosplaylib_date_time_exp),
                                positiveButton = fragment.getString(StringRes.cosplaylib_go_to_settings),
                                negativeButton = fragment.getString(StringRes.cosplaylib_cancel),
                                icon = CommonRes.ic_date,
                            ),
                            onPositiveClick = { UploadSettingsLauncher(fragment, dialog).invoke() },
                            onNegativeClick = { UploadRetryAction(fragment, dialog).invoke() },
                        )
                        // Stored after show so that a later AuthError, ProcessUploadError or
                        // ProcessUploadFinish dismisses it.
                        fragment.offlineDialog = dialog
                    }

                    UploadProcess.RestrictedCountry -> {
                        fragment.viewModel.analyticsManager.eventTracker.trackEvent(null, "aiAvatarRestrictedCountry")
                        val dialog = ForceUpdateDialogController(fragment.requireContext())
                        // The restriction subtitle is a format string filled with the
                        // cosplaylib_app_identifier string as its one argument. Dismissal goes to
                        // UploadDialogDismissAction with this controller and the fragment.
                        dialog.showDialog(
                            dialogData = ForceUpdateAlertDialogData(
                                title = fragment.getString(StringRes.cosplaylib_region_restrict),
                                imageID = CommonRes.ballon,
                                subTitle = fragment.getString(
                                    StringRes.cosplaylib_region_restrict_exp,
                                    fragment.getString(StringRes.cosplaylib_app_identifier),
                                ),
                                positiveButton = fragment.getString(StringRes.cosplaylib_daily_limit_btn),
                            ),
                            onButtonClick = { UploadDialogDismissAction(dialog, fragment).invoke() },
                        )
                    }

                    is UploadProcess.ProcessUpload -> {
                        // While an upload runs, the percentage text is blanked and the indicator
                        // is switched to indeterminate. Both steps are skipped when the binding is
                        // null.
                        fragment.binding?.progressText?.text = ""
                        fragment.binding?.progressIndicator?.isIndeterminate = true
                    }

                    // Unlike the configuration error, this retry button only closes the dialog and
                    // starts no new submission.
                    UploadProcess.ProcessUploadError -> {
                        fragment.offlineDialog?.dismiss()
                        fragment.offlineDialog = null

                        val dialog = CustomAlertDialog(fragment.requireContext())
                        dialog.show(
                            data = CustomAlertDialogData(
                                title = fragment.getString(StringRes.cosplaylib_upload_failed),
                                subTitle = fragment.getString(StringRes.cosplaylib_something_went_wrong),
                                positiveButton = fragment.getString(StringRes.cosplaylib_try_again),
                                negativeButton = null,
                                icon = null,
                            ),
                            onPositiveClick = {
                                dialog.dismiss()
                            },
                            onNegativeClick = null,
                        )
                        // Kept so that a following AuthError, upload error or upload finish closes
                        // it.
                        fragment.offlineDialog = dialog
                    }

                    UploadProcess.ProcessUploadFinish -> {
                        fragment.offlineDialog?.dismiss()
                        fragment.offlineDialog = null

                        // The flag is set before the progress UI refresh. updateRemainingTime runs
                        // only after the five-second wait, and only then are results checked.
                        fragment.isUploadStarted = true
                        UploadFragment.updateProgressUi(fragment)
                        delay(5000L)
                        fragment.updateRemainingTime()

                        // Prefers the shared selection. If selectedId is null, it falls back to
                        // the text of the current last error. If both are null, checkResults
                        // receives null. Example: a selectedId of "a1" yields "a1" whatever the
                        // last error holds.
                        val id = fragment.sharedViewModel.selectedId ?: fragment.viewModel.lastErrorFlow.value?.text
                        fragment.viewModel.checkResults(id)
                    }

                    UploadProcess.Success -> {
                        //Do nothing
                    }
                }
            }
        }
    }
}
