/*
 * Chooses which generations stream to watch from the upload path held in the view model,
 * requesting it with the invoice token from the same upload arguments. Each stream goes to the
 * matching check function together with the correlation id. collectLatest suspends the caller
 * while the stream emits, and it cancels a handler that is still running when a newer list
 * arrives. Every branch re-reads uploadArgFlow instead of keeping one snapshot.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.wellaria.WellaRiaGenerationsRequest
import zalrerio.ZalreRioGenerationsRequest
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.AiGenerationsUseCase
import cosplay.CosplayGenerationsRequest
import app.galberio.GalbeRioGenerationsRequest
import flux.FluxGenerationsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Watches the generations of the feature selected by the upload path
internal suspend fun CoroutineScope.runCheckResults(
    viewModel: UploadViewModel,
    correlationId: String
) {
    if (viewModel.uploadArgFlow.value?.path == "aiAvatar") {
        viewModel.commonUseCase.getCosplayGenerations(
            AiGenerationsUseCase.ParamCosplay(CosplayGenerationsRequest(viewModel.uploadArgFlow.value?.invoiceToken))
        ).collectLatest { applyCosplayResults(viewModel, it, correlationId) }

    } else if (viewModel.uploadArgFlow.value?.path == "wellaRia") {
        viewModel.commonUseCase.getWellaRiaGenerations(
            AiGenerationsUseCase.ParamWellaRia(WellaRiaGenerationsRequest(viewModel.uploadArgFlow.value?.invoiceToken))
        ).collectLatest { applyWellaRiaResults(viewModel, it, correlationId) }

    } else if (viewModel.uploadArgFlow.value?.path == "flux") {
        viewModel.commonUseCase.getFluxGenerations(
            AiGenerationsUseCase.ParamFlux(FluxGenerationsRequest(viewModel.uploadArgFlow.value?.invoiceToken))
        ).collectLatest { applyFluxResults(viewModel, it, correlationId) }
    } else if (viewModel.uploadArgFlow.value?.path == "zalreRio") {
        viewModel.commonUseCase.getZalreRioGenerations(
            AiGenerationsUseCase.ParamZalreRio(ZalreRioGenerationsRequest(viewModel.uploadArgFlow.value?.invoiceToken))
        ).collectLatest { applyZalreRioResults(viewModel, it, correlationId) }
    } else {
        // Face swap is the default branch and also runs when uploadArgFlow holds null or an
        // unlisted path. Its lists go straight to collectGalbeRioGenerations rather than to a
        // returned collector.
        viewModel.commonUseCase.getGalbeRioGenerations(
            AiGenerationsUseCase.ParamGalbeRio(GalbeRioGenerationsRequest(viewModel.uploadArgFlow.value?.invoiceToken))
        ).collectLatest { results -> collectGalbeRioGenerations(results, correlationId, viewModel) }
    }
}
