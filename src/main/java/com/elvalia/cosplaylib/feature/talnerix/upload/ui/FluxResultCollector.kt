/*
 * Receives Flux generation states and applies them to UploadViewModel in the same way as the
 * face-swap collector, but ties each success to the invoice token given at construction. On
 * Success the new model is published to lastErrorFlow. If the repository already holds an entity
 * for that token, its generation is deleted remotely and its local row removed, and then the new
 * entity is inserted. finish() then logs analytics and sets ProcessUploadFinish. Failures reset
 * uploadProcessFlow to Empty, suspend for 500 ms and set the mapped error state.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import flux.result.GenerateState
import kotlinx.coroutines.flow.FlowCollector
import app.upload.mapper.toUploadUiModel

/**
 * invoiceToken decides which stored result a Success replaces.
 */
internal class FluxResultCollector(
    private val viewModel: UploadViewModel,
    private val invoiceToken: String
) : FlowCollector<GenerateState> {

    override suspend fun emit(value: GenerateState) {
        when (value) {
            // Every branch returns explicitly, and only Success reaches finish().
            GenerateState.Idle -> return
            is GenerateState.Uploading -> {
                // Forwarded unchanged, as in the face-swap path.
                viewModel.progressFlow.value = value.uploadedImageCount
                return
            }

            is GenerateState.Success -> {
                // Built as still processing and not failed, with the current time and a default
                // UploadBaseArg when none is set.
                val uiModel = (
                    CosplayResultEntity(
                        correlation_id = value.correlationID,
                        startTime = System.currentTimeMillis(),
                        isUploaded = true,
                        isSuccessful = false,
                        uploadArgument = viewModel.uploadArgFlow.value ?: UploadBaseArg()
                    )
                ).toUploadUiModel()
                viewModel.lastErrorFlow.value = uiModel

                // A result already stored for this invoice token is cleared before the new one is saved
                val invoiceEntity = viewModel.sharedPrefs.findResult(invoiceToken)
                if (invoiceEntity != null) {
                    // With a null correlation_id on the old entity, neither the remote nor the
                    // local delete runs, but the new entity is still inserted below.
                    invoiceEntity.correlation_id?.let { correlationId ->
                        viewModel.commonUseCase.aiFilterOperations.getFluxController().delete(
                            "flux-lora",
                            correlationId
                        )
                        // The local delete uses the old entity's correlation id, not the new one,
                        // and runs only after the remote delete call returns.
                        viewModel.sharedPrefs.deleteResult(correlationId)
                    }
                    viewModel.lastErrorFlow.value?.let { model ->
                        viewModel.sharedPrefs.saveResult(model.toCosplayResultEntity())
                    }
                } else {
                    // With no entity stored for this token, the model is inserted without any
                    // cleanup.
                    viewModel.lastErrorFlow.value?.let { model ->
                        viewModel.sharedPrefs.saveResult(model.toCosplayResultEntity())
                    }
                }
                // Runs only after the insert, so the finish state never comes before the save.
                finish()
                return
            }

            is GenerateState.Failed -> when (val error = value.error) {
                is GenerateFluxError.AuthError -> {
                    // Moving through Empty forces a value change before the error state. The 500
                    // ms suspension also holds back the upstream flow.
                    viewModel.uploadProcessFlow.value = UploadProcess.Empty
                    kotlinx.coroutines.delay(500L)
                    viewModel.uploadProcessFlow.value = UploadProcess.AuthError
                    return
                }

                is GenerateFluxError.Error -> {
                    // Error maps to ProcessConfError after the same reset and wait.
                    viewModel.uploadProcessFlow.value = UploadProcess.Empty
                    kotlinx.coroutines.delay(500L)
                    viewModel.uploadProcessFlow.value = UploadProcess.ProcessConfError
                    return
                }

                is GenerateFluxError.CountryRestrictionError -> {
                    // CountryRestrictionError maps to RestrictedCountry.
                    viewModel.uploadProcessFlow.value = UploadProcess.Empty
                    kotlinx.coroutines.delay(500L)
                    viewModel.uploadProcessFlow.value = UploadProcess.RestrictedCountry
                    return
                }

                is GenerateFluxError.ExcessiveUseError -> {
                    // ExcessiveUseError maps to DailyLimitExceeded.
                    viewModel.uploadProcessFlow.value = UploadProcess.Empty
                    kotlinx.coroutines.delay(500L)
                    viewModel.uploadProcessFlow.value = UploadProcess.DailyLimitExceeded
                    return
                }
            }
        }
    }

    /**
     * Unlike the face-swap path, the usage state is always logged as null. A set collection id
     * goes as a one-element list, and the finish state is set after logging.
     */
    private fun finish() {
        viewModel.repository.logFirstGenerate(
            null,
            viewModel.uploadArgFlow.value?.collectionId?.let { arrayListOf(it) }
        )
        viewModel.uploadProcessFlow.value = UploadProcess.ProcessUploadFinish
    }
}
