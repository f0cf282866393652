/*
 * Collects the view model's download state and mirrors each state in the fragment's UI. Progress
 * shows the overlay with a percentage. Internet errors and failures hide the overlay and show a
 * retry dialog. Success resets the overlay, may show a rating prompt and writes null back to the
 * flow. The fragment's downloadJob field holds the dialog currently on screen, so each error
 * closes the previous dialog before showing a new one.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import app.ui.CustomAlertDialog
import app.ui.CustomAlertDialogData
import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.uimodule.extensions.makeGone
import com.elvalia.cosplaylib.uimodule.extensions.makeVisible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.events.RateDialogHelper
import resources.StringRes
import app.rating.StoreLauncher

/**
 * downloadStateFlow is a state flow and never completes, so this suspends until the caller's
 * coroutine is cancelled.
 */
internal suspend fun ResultListFragment.collectSaveProcess() {
    viewModel.downloadStateFlow.collect {
        when (it) {


            is SaveProcess.ProcessDownload -> {
                this.binding?.contentLayout?.makeVisible()
                // count drives the bar and the label directly; for example, 42 sets progress 42
                // and shows "42 %".
                this.binding?.progressBar?.progress = it.count
                this.binding?.actionText?.text = "${it.count} %"
            }

            SaveProcess.InternetError -> {
                this.binding?.contentLayout?.makeGone()
                // Closes a dialog left from an earlier error so a repeat error does not stack a
                // second one.
                this.downloadJob?.dismiss()
                this.downloadJob = null
                val dialog = CustomAlertDialog(this.requireContext())
                // Retry shows the overlay again and restarts downloadAllImages. Cancel calls the
                // view model's clear().
                dialog.show(
                    data = CustomAlertDialogData(
                        title = this.getString(StringRes.cosplaylib_you_are_offline),
                        subTitle = this.getString(StringRes.cosplaylib_are_not_connected),
                        positiveButton = this.getString(StringRes.cosplaylib_try_again),
                        negativeButton = this.getString(StringRes.cosplaylib_cancel),
                        icon = null
                    ),
                    onPositiveClick = {
                        this.binding?.contentLayout?.makeVisible()
                        dialog.dismiss()
                        this.downloadJob = null
                        val activity = requireActivity()
                        this.viewModel.downloadAllImages(activity)
                    },
                    onNegativeClick = {
                        dialog.dismiss()
                        this.viewModel.clear()
                    }
                )
                // Kept so the next error state can dismiss it.
                this.downloadJob = dialog
            }

            SaveProcess.Failed -> {
                this.binding?.contentLayout?.makeGone()
                this.downloadJob?.dismiss()
                this.downloadJob = null
                val dialog = CustomAlertDialog(this.requireContext())
                // Here the positive (try again) button shows the overlay and restarts the
                // download, and the negative (cancel) button closes the dialog and navigates back.
                dialog.show(
                    data = CustomAlertDialogData(
                        title = this.getString(StringRes.cosplaylib_creation_failed),
                        subTitle = this.getString(StringRes.cosplaylib_something_failed),
                        positiveButton = this.getString(StringRes.cosplaylib_try_again),
                        negativeButton = this.getString(StringRes.cosplaylib_cancel),
                        icon = null
                    ),
                    onNegativeClick = {
                        dialog.dismiss()
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    },
                    onPositiveClick = {
                        this.binding?.contentLayout?.makeVisible()
                        dialog.dismiss()
                        this.downloadJob = null
                        val activity = requireActivity()
                        this.viewModel.downloadAllImages(activity)
                    }
                )
                this.downloadJob = dialog
            }

            null -> {}

            SaveProcess.Success -> {
                // The rating prompt is only considered while a binding, and so a view, exists.
                this.binding?.rootLayout?.let {
                    try {
                        // An exception thrown during this check is swallowed, so the reset below
                        // still runs. The launched show call runs later, outside this try.
                        if (RateDialogHelper.shouldShowRateDialog(requireActivity().applicationContext)) {
                            lifecycleScope.launch {
                                // Waits half a second before prompting. lifecycleScope cancels the
                                // wait if the fragment is destroyed.
                                delay(500)
                                RateDialogHelper.show(
                                    context = requireActivity().applicationContext,
                                    childFragmentManager = childFragmentManager,
                                    onRateNowClicked = {
                                        try {
                                            (activity)?.let { StoreLauncher.openStoreListing(it, null) }
                                        } catch (e: Exception) {
                                            //ignored
                                        }
                                    }
                                )
                            }
                        }
                    } catch (e: Exception) {
                        //ignored
                    }

                }
                this.binding?.contentLayout?.makeGone()
                // Resets the bar and the label to 0 % for the next download.
                this.binding?.progressBar?.progress = 0
                this.binding?.actionText?.text = "0 %"
                // A state flow replays its current value to new collectors, so clearing it stops
                // the same Success from firing again. null matches no branch and is ignored.
                viewModel.downloadStateFlow.value = null
            }


        }
    }
}
