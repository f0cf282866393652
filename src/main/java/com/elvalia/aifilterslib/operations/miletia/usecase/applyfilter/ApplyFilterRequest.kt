/*
 * One filter to apply (see FilterSelection) and the state that says it is done; ApplyFilterResult
 * is its outcome, modelData being the state's context.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter

import com.elvalia.aifilterslib.core.repository.statefetch.SourceSelection
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.FilterSelection
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.model.ApplyFilterContext

/**
 * The defaults fix the operation ("apply-filter"), the awaited state ("FILTER_APPLIED") and the
 * filter kind ("face"), so callers normally supply only app, platform and filter. responseType is
 * the class the state context is parsed into.
 */
data class ApplyFilterRequest(
    val appId: String,
    val appPlatform: String,
    val filter: FilterSelection,
    val filterType: String = "face",
    val operationType: String = "apply-filter",
    val stateName: String = "FILTER_APPLIED",
    val responseType: Class<ApplyFilterContext> = ApplyFilterContext::class.java,
    val sourceSelection: SourceSelection? = null
)

/**
 * Success returns the request's filter and responseType together with the parsed context and a
 * warning string. Failure carries only the error.
 */
sealed class ApplyFilterResult {
    data class Success(
        val filter: FilterSelection,
        val responseType: Class<ApplyFilterContext>,
        val modelData: ApplyFilterContext,
        val warning: String
    ) : ApplyFilterResult()

    /**
     * error says which ApplyFilterError case stopped the apply: excessive use or any other
     * failure.
     */
    data class Failure(val error: ApplyFilterError) : ApplyFilterResult()
}
