/*
 * Sends one super-res apply-filter call and turns every outcome into an ApplyFilterResult, so
 * callers see no thrown exception other than cancellation. applyFilter copies the request fields into the API request
 * type and posts it to the URL fixed at construction. It then sorts the response by status, body
 * and image ID.
 */
package com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter

import applyfilter.ApplyFilterRequest as ApplyFilterApiRequest
import com.elvalia.aifilterslib.core.common.HttpCodes
import kotlin.coroutines.cancellation.CancellationException

class ApplyFilterRemoteDataSource(
    private val applyFilterAPI: ApplyFilterService,
    private val applyFilterURL: String
) {

    /**
     * Outcomes, in order: a successful status with a non-empty imageId gives Success. A successful
     * status with a missing body or a null or empty imageId gives Failed with the response code. A
     * non-success status gives ExcessiveUseError only when it equals HttpCodes.EXCESSIVE_USE, and
     * Error otherwise.
     */
    suspend fun applyFilter(request: ApplyFilterRequest): ApplyFilterResult {
        return try {
            val result = applyFilterAPI
                .applyFilter(
                    applyFilterURL,
                    ApplyFilterApiRequest(
                        appId = request.appId,
                        appPlatform = request.appPlatform,
                        correlationId = request.correlationId,
                        invoiceToken = request.invoiceToken,
                        operationType = request.operationType,
                        imagePath = request.imagePath
                    )
                )

            if (result.isSuccessful) {
                val response = result.body()
                if (response != null) {
                    val imageId = response.data.imageId
                    // A successful status can still carry no usable ID; that case is reported as
                    // Failed, with the successful status code still in httpCode.
                    if (imageId.isNullOrEmpty()) {
                        ApplyFilterResult.Failed(
                            ApplyFilterAPIError.Error(
                                "Apply filter return empty image ID in super-res.",
                                result.code()
                            )
                        )
                    } else {
                        ApplyFilterResult.Success(imageId)
                    }
                } else {
                    ApplyFilterResult.Failed(
                        ApplyFilterAPIError.Error(
                            "Failed to apply super-res",
                            result.code()
                        )
                    )
                }
            } else {
                // Only this one status gets its own error type, so callers can handle excessive
                // use apart from other failures.
                if (result.code() == HttpCodes.EXCESSIVE_USE.code) {
                    ApplyFilterResult.Failed(
                        ApplyFilterAPIError.ExcessiveUseError(
                            "Excessive use",
                            result.code()
                        )
                    )
                } else {
                    ApplyFilterResult.Failed(
                        ApplyFilterAPIError.Error(
                            "Failed to apply super-res",
                            result.code()
                        )
                    )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception thrown during the call or the mapping ends here. httpCode -1 marks
            // that no status code was recorded, and the message falls back to a fixed text when
            // the exception has none.
            ApplyFilterResult.Failed(
                ApplyFilterAPIError.Error(
                    errorMessage = e.message ?: "failed to apply",
                    httpCode = -1
                )
            )
        }
    }
}
