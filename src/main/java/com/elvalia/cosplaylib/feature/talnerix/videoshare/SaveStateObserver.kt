/*
 * Updates a VideoShareFragment's controls, play button and center progress indicator from
 * SaveUiState updates. Every binding access is null-safe, so an update that arrives with no
 * binding changes no views. The Saved case also writes back to the view model, shows a toast and
 * may launch the rate prompt.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.events.RateDialogHelper
import app.share.SaveUiState
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.launch
import res.StringRes

class SaveStateObserver(
    private val fragment: VideoShareFragment,
) : (SaveUiState) -> Unit {
    override fun invoke(value: SaveUiState) {
        when (value) {
            SaveUiState.Saving -> {
                fragment.binding?.controlsLayout?.isEnabled = false
                fragment.binding?.playButton?.hide()
                fragment.binding?.centerProgress?.show()
            }

            SaveUiState.Idle -> {
                fragment.binding?.controlsLayout?.isEnabled = true
                fragment.binding?.playButton?.show()
                fragment.binding?.centerProgress?.hide()
            }

            is SaveUiState.Saved -> {
                // Saved is replaced by Idle in saveStateLiveData right away, so the Saved value
                // does not stay there after this one update.
                fragment.viewModel.saveStateLiveData.value = SaveUiState.Idle

                fragment.binding?.controlsLayout?.isEnabled = true
                fragment.binding?.playButton?.show()
                fragment.binding?.centerProgress?.hide()

                // The toast is skipped when the fragment has no context.
                fragment.context?.let {
                    Toast.makeText(it, StringRes.cosplaylib_saved_to_photos, Toast.LENGTH_SHORT)
                        .show()
                }

                // The rate check runs only while the root layout exists. requireActivity throws if
                // the fragment is detached, and the catch absorbs that along with any failure from
                // the helper.
                if (fragment.binding?.rootLayout != null) {
                    try {
                        val showRateDialog =
                            RateDialogHelper.getInstance()
                                .shouldShowRateDialog(fragment.requireActivity().applicationContext)
                        if (showRateDialog) {
                            // Launching in the fragment's lifecycleScope cancels the prompt if
                            // that lifecycle is destroyed first.
                            fragment.lifecycleScope.launch {
                                fragment.showRateDialogAfterDelay()
                            }
                        }
                    } catch (e: Exception) {
                        // Failures of the rate prompt are ignored.
                    }
                }
            }
        }
    }
}
