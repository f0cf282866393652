/*
 * Helpers that find a filter's category in a processing photo and map auth error types to short
 * message keys.
 */
package com.elvalia.facelib.ui

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import app.datastore2.SoldeLia

fun findCategoryIdByFilterId(
    soldeLia: SoldeLia,
    filterId: String
): String {
    // The first category containing the filter wins; null categories or no match give "unknown".
    return soldeLia
        .categories
        ?.firstOrNull { item ->
            item.filters.any { filter ->
                filter.id == filterId
            }
        }
        ?.categoryId ?: "unknown"
}

fun authErrorMessage(type: SignedURLError.AuthError.Type) = when (type) {
    SignedURLError.AuthError.Type.INVALID_APP_ID -> "appIdError"
    SignedURLError.AuthError.Type.INVALID_TIMEZONE -> "timezoneError"
    SignedURLError.AuthError.Type.UNKNOWN_AUTH -> "unknownAuth"
}
