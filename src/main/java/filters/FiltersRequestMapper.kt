/*
 * Maps a FiltersRequest onto the miletia filters use case parameters, adding the app and file-key
 * details.
 */
package filters

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.MiletiaFiltersUseCase

fun FiltersRequest.toMiletiaRequest(appID: String, appPlatform: String, fileKey: String): MiletiaFiltersUseCase.Params {
    // The arguments are positional, so their order must follow the Params constructor.
    return MiletiaFiltersUseCase.Params(
        appID,
        appPlatform,
        invoiceToken,
        fileKey,
        file,
        fetchFromRemoteConfig
    )
}
