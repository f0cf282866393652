/*
 * Sends a filter request through the process service and reduces the HTTP outcome to a bare
 * success or error flag, discarding any response body.
 */
package com.elvalia.aitemplate.controller.remote.applyfilter

import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel

class ApplyFilterFetchApiHelperImpl(
    private val apiService: ApplyFilterProcessService
) : ApplyFilterDataSource {

    override suspend fun applyFilter(applyFilterRequestModel: ApplyFilterRequestModel): ApplyFilterFetchResponseWrapper {
        val response = apiService.process(applyFilterRequestModel)

        // Any non-2xx status maps to Error; the body is never read.
        return if (response.isSuccessful) {
            ApplyFilterFetchResponseWrapper.Success
        } else {
            ApplyFilterFetchResponseWrapper.Error
        }
    }

}
