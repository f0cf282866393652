/*
 * Receives face-swap generation states from a flow and applies each one to the shared
 * UploadViewModel's flows and repository. Uploading forwards a progress count. Success builds a UI
 * model for the returned correlation id, publishes it to lastErrorFlow, saves it, logs analytics
 * and only then marks the upload finished. Each failure kind resets uploadProcessFlow to Empty,
 * suspends for 500 ms and sets a matching error state, while Idle changes nothing.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import app.selvadex.GenerateGalbeRioResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.upload.mapper.toUploadUiModel

/**
 * Keeps no state of its own; every effect lands on the view model passed in.
 */
internal class GalbeRioResultCollector(private val viewModel: UploadViewModel) : FlowCollector<GenerateGalbeRioResult> {

    override suspend fun emit(value: GenerateGalbeRioResult) {
        when (value) {
            GenerateGalbeRioResult.Idle -> {
            }

            is GenerateGalbeRioResult.Success -> {
                // The entity is recorded as still processing and not failed, stamped with the
                // current wall-clock time, and falls back to a default UploadBaseArg when no
                // upload argument is set.
                val uiModel = (
                    CosplayResultEntity(
                        correlation_id = value.correlationID,
                        startTime = System.currentTimeMillis(),
                        isUploaded = true,
                        isSuccessful = false,
                        uploadArgument = viewModel.uploadArgFlow.value ?: UploadBaseArg()
                    )
                ).toUploadUiModel()
                // The model is published first and then read back from lastErrorFlow for saving,
                // so what is saved is whatever that flow holds at that moment.
                viewModel.lastErrorFlow.value = uiModel
                // Update the stored result if one exists for this id, otherwise insert it
                if (viewModel.sharedPrefs.getResult(value.correlationID) != null) {
                    viewModel.lastErrorFlow.value?.let {
                        viewModel.sharedPrefs.updateResult(it.toCosplayResultEntity())
                    }
                } else {
                    viewModel.lastErrorFlow.value?.let {
                        viewModel.sharedPrefs.saveResult(it.toCosplayResultEntity())
                    }
                }
                // A set collection id is sent as a one-element list; otherwise null is sent.
                viewModel.repository.logFirstGenerate(
                    viewModel.uploadArgFlow.value?.usageState,
                    viewModel.uploadArgFlow.value?.collectionId?.let { arrayListOf(it) }
                )
                // Set last, so the finish state appears only after the result is saved and logged.
                viewModel.uploadProcessFlow.value = UploadProcess.ProcessUploadFinish
            }

            is GenerateGalbeRioResult.Uploading -> {
                // The count is forwarded unchanged; no total or percentage is computed here.
                viewModel.progressFlow.value = value.uploadedImageCount
            }

            is GenerateGalbeRioResult.Failed -> when (val error = value.error) {

                is GenerateGalbeRioError.AuthError -> {
                    // Going through Empty first means the value changes even when this error state
                    // is already set. Because the collector suspends, the upstream flow also waits
                    // the 500 ms.
                    viewModel.uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    viewModel.uploadProcessFlow.value = UploadProcess.AuthError
                }

                is GenerateGalbeRioError.Error -> {
                    // Same reset-and-wait sequence, mapping Error to ProcessConfError.
                    viewModel.uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    viewModel.uploadProcessFlow.value = UploadProcess.ProcessConfError
                }

                is GenerateGalbeRioError.CountryRestrictionError -> {
                    // Same sequence, ending in RestrictedCountry.
                    viewModel.uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    viewModel.uploadProcessFlow.value = UploadProcess.RestrictedCountry
                }

                is GenerateGalbeRioError.ExcessiveUseError -> {
                    // Same sequence, ending in DailyLimitExceeded.
                    viewModel.uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    viewModel.uploadProcessFlow.value = UploadProcess.DailyLimitExceeded
                }
            }
        }
    }
}
