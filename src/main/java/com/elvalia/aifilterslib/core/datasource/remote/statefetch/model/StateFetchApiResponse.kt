/*
 * The state endpoint's answer: the job's process (state, sub-state, ids), its context (the
 * operation's payload, parsed later into the caller's type) and the result's signed URLs.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch.model

import com.google.gson.annotations.SerializedName

data class StateFetchApiResponse<T>(
    @SerializedName("data") val data: Data<T>?
) {
    data class Data<T>(
        @SerializedName("process") val process: Process?,
        @SerializedName("context") val context: T? = null,
        @SerializedName("signed_urls") val signedUrls: List<String>? = null,
        @Transient val state: String? = null
    ) {
        data class Process(
            @SerializedName("correlation_id") val correlationId: String?,
            @SerializedName("created_at") val createdAt: String? = null,
            @SerializedName("job_status") val jobStatus: String? = null,
            @SerializedName("model_id") val modelId: String? = null,
            @SerializedName("state") val state: String? = null,
            @SerializedName("sub_state") val subState: String? = null
        )
    }
}
