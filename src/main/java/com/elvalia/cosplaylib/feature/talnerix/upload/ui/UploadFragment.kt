/*
 * Drives the upload screen from view model flows: a consumed response switches it to its finished
 * state, and an already-progressed flag resumes progress display and result checking. Both
 * collectors suspend, so callers launch them in coroutines.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.core.base.network.NetworkResponse
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.uimodule.extensions.disableView
import com.elvalia.cosplaylib.uimodule.extensions.enableView
import app.databinding2.FragmentUploadBinding
import kotlinx.coroutines.delay
import xe.R

class UploadFragment : BaseFragment<FragmentUploadBinding>() {

    private suspend fun observeConsumedOnStarted() {
        // Collection pauses below STARTED and restarts on the next start; the call suspends until
        // the lifecycle is destroyed.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.consumedFlow.collect {
                handleResponse(it)
            }
        }
    }

    private suspend fun handleResponse(response: NetworkResponse<String>?) {
        // Only Success changes the screen; Error, Loading and null are ignored.
        when (response) {
            is NetworkResponse.Success -> {
                binding?.progressBar?.isIndeterminate = false
                binding?.uploadTextTimeRemaining?.let { disableView(it) }
                binding?.uploadTextStatus?.let { disableView(it) }
                binding?.uploadTextPercentage?.let { disableView(it) }
                binding?.cancel?.let { enableView(it) }
                binding
                    ?.success
                    ?.text = getString(R.string.cosplaylib_created)
                // Keep the finished state on screen for a moment before handing the result on
                delay(1000L)
                activityListener?.showError(response.data)
            }

            is NetworkResponse.Error -> Unit
            is NetworkResponse.Loading, null -> Unit
        }
    }

    private suspend fun startAlreadyProgressedCollect() {
        viewModel.alreadyProgressed.collect { consumedEvent ->
            if (consumedEvent) {
                // Resetting the flag marks the event handled, so each true value triggers this
                // work once.
                viewModel.alreadyProgressed.value = false
                isUploadStarted = true
                updateProgressUi()
                updateRemainingTime()

                // The shared view model's id wins; the upload model's id is the fallback, and null
                // passes if both are missing.
                viewModel.checkResults(sharedViewModel.resultId ?: viewModel.uploadUiModel.value?.resultId)
            }
        }
    }
}
