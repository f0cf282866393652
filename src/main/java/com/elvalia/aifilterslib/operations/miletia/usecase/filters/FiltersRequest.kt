/*
 * One photo to analyse: who asks (app, platform, invoice token), the file and its key, and the
 * state that says the analysis is ready. V3 takes its catalogue from the URL the analysis gives;
 * Custom takes it from a source of its own (a remote-config key, or the bundled asset of that
 * name).
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import java.io.File

sealed class FiltersRequest {
    abstract val appId: String
    abstract val appPlatform: String
    abstract val operationType: String
    abstract val invoiceToken: String?
    abstract val fileKey: String
    abstract val file: File
    abstract val stateName: String

    data class V3(
        override val appId: String,
        override val appPlatform: String,
        override val invoiceToken: String?,
        override val fileKey: String,
        override val file: File,
        val useV4: Boolean = false,
        override val operationType: String = "filters",
        override val stateName: String = "FILTERS_READY"
    ) : FiltersRequest()

    data class Custom(
        override val appId: String,
        override val appPlatform: String,
        override val invoiceToken: String?,
        override val fileKey: String,
        override val file: File,
        val sourceId: String,
        val sourceUrl: String,
        val sourceType: String,
        override val operationType: String = "filters",
        override val stateName: String = "FILTERS_READY"
    ) : FiltersRequest()
}

sealed class FiltersResult<T> {
    data class Success<T>(val context: FiltersReadyContext, val filters: T) : FiltersResult<T>()
    data class Error<T>(val error: FiltersError) : FiltersResult<T>()
}

sealed class V3UseCaseResult {
    data class Success(val context: FiltersReadyContext, val filters: List<V3CategoryData>) : V3UseCaseResult()
    data class Error(val error: FiltersError) : V3UseCaseResult()
}
