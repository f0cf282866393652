/*
 * Removes a history entry by correlation id from local storage and asks the matching server
 * endpoint to delete it. Image results are scanned first, then video results. Each entry whose id
 * matches is deleted from its store, and its upload path selects which operations API and endpoint
 * name receive the delete call. Paths without a branch get no remote call.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

internal suspend fun deleteItemInner(viewModel: HistoryViewModel, deletedItemCorrId: String?) {
    val results = viewModel.prefsStore.getResults()
    for (item in results) {
        if (item.correlation_id == deletedItemCorrId) {
            viewModel.prefsStore.deleteResult(item.correlation_id ?: "")
            // A null deletedItemCorrId matches entries whose id is null, and for those the let
            // blocks skip every remote call.
            when (item.uploadArgument.path) {
                "aiAvatar" -> {
                    deletedItemCorrId?.let {
                        viewModel.avatarUseCase.aiFilterOperations.getCosplayController().delete("cosplay", it)
                    }
                }
                "flux" -> {
                    deletedItemCorrId?.let {
                        viewModel.avatarUseCase.aiFilterOperations.getFluxController().delete("flux-lora", it)
                    }
                }
                "wellaRia" -> {
                    deletedItemCorrId?.let {
                        viewModel.avatarUseCase.aiFilterOperations.getWellaRiaController().delete("ai-mix", it)
                    }
                }
                "galbeRioRoop" -> {
                    deletedItemCorrId?.let {
                        viewModel.avatarUseCase.aiFilterOperations.getGalbeRioController().delete("face-swap-image", it)
                    }
                }
            }
        }
    }
    val videoResults = viewModel.prefsStore.getVideoResults()
    for (item in videoResults) {
        if (item.correlation_id == deletedItemCorrId) {
            viewModel.prefsStore.deleteVideoResult(item.correlation_id ?: "")
            // Among video results, only the zalreRio path gets a remote delete.
            if (item.uploadArgument.path == "zalreRio") {
                deletedItemCorrId?.let {
                    viewModel.avatarUseCase.aiFilterOperations.getZalreRioController().delete("ai-mix-video", it)
                }
            }
        }
    }
}
