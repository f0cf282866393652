/*
 * Runs loadEntity with the given view model and correlation id on the IO dispatcher, suspending
 * the caller until it completes.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetEntityCoroutine(private val viewModel: UploadViewModel, private val correlationId: String) {
    suspend fun run() {
        try {
            // The caller resumes on its own dispatcher once this block returns.
            withContext(Dispatchers.IO) {
                CorrelationEntityLoader(viewModel, correlationId)(this)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures while loading the entity are ignored.
        }
    }
}
