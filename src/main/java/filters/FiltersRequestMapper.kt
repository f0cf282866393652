/*
 * Maps a FiltersRequest onto the miletia filters use case parameters, adding the app and file-key
 * details.
 */
package filters

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.FiltersRequest as MiletiaFiltersRequest

fun FiltersRequest.toMiletiaRequest(appID: String, appPlatform: String, fileKey: String): MiletiaFiltersRequest.V3 {
    // The arguments are positional, so their order must follow the V3 request's constructor.
    return MiletiaFiltersRequest.V3(
        appID,
        appPlatform,
        invoiceToken,
        fileKey,
        file,
        fetchFromRemoteConfig
    )
}
