/*
 * Turns status codes from the view model into UI. 0, null and any other value update the snackbar,
 * 1 reports a save and may offer the rate dialog, and -1 shows a failure dialog. After 1 and -1 it
 * writes null back to statusFlow so the outcome is handled once; that null then arrives here and
 * takes the else branch.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.lifecycle.lifecycleScope
import app.events.RateDialogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import res.StringRes
import app.ui.CustomAlertDialog
import app.ui.CustomAlertDialogData

class StatusCollector(
    private val all: ResultDetailFragmentAll
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        when (value) {
            0 -> {
                all.showSnackbar(null, true)
            }

            1 -> {
                all.showSnackbar(all.getString(StringRes.cosplaylib_saved_to_photos), false)
                all.viewModel.statusFlow.value = null
                // Show in-app rate dialog after save when the helper allows it
                all.binding?.rootLayout?.let {
                    try {
                        val ctx = all.requireActivity().applicationContext
                        if (RateDialogHelper.shouldShowRateDialog(ctx)) {
                            all.lifecycleScope.launch {
                                all.showRateDialogAfterSave()
                            }
                        }
                    } catch (_: Exception) { }
                }
            }

            -1 -> {
                // The failure dialog has only an approve button, which just dismisses it.
                val dialog = CustomAlertDialog(all.requireContext())
                dialog.show(
                    CustomAlertDialogData(
                        title = all.getString(StringRes.cosplaylib_creation_failed),
                        subTitle = all.getString(StringRes.cosplaylib_something_went_wrong),
                        positiveButton = all.getString(StringRes.cosplaylib_try_again),
                        negativeButton = null,
                        icon = null
                    ),
                    { dialog.dismiss() },
                    null
                )
                all.showSnackbar(null, null)
                all.viewModel.statusFlow.value = null
            }

            else -> {
                all.showSnackbar(null, null)
            }
        }
    }
}
