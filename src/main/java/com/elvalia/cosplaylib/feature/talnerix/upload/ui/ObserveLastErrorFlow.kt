/*
 * Shows the text of each non-null last error in the subtitle while the fragment is STARTED. Null
 * errors and a missing binding leave the subtitle unchanged.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

class ObserveLastErrorFlow(private val fragment: UploadFragment) {

    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.lastErrorFlow.collectLatest {
                it?.let {
                    fragment.binding?.subtitleText?.text = it.text
                }
            }
        }
    }
}
