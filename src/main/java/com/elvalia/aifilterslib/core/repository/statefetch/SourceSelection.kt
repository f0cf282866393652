/*
 * Where a state fetch looks: the subscription with polling beside it, polling alone, or the
 * subscription alone.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

sealed class SourceSelection {
    data class ApolloSelection(val pollingInterval: Long, val pollingCount: Int) : SourceSelection()
    data class ApiSelection(val pollingInterval: Long, val pollingCount: Int) : SourceSelection()
    data object DisabledSelection : SourceSelection()
}
