/*
 * Two-way outcome of ApplyFilterRemoteDataSource.applyFilter: the new image ID on success, or an
 * ApplyFilterAPIError with message and status code.
 */
package com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter

sealed class ApplyFilterResult {
    data class Success(val imageID: String) : ApplyFilterResult() {
        override fun toString(): String {
            return "Success(imageID=$imageID)"
        }
    }

    data class Failed(val error: ApplyFilterAPIError) : ApplyFilterResult()
}
