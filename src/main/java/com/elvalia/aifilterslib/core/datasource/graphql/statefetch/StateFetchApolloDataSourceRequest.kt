/*
 * Carries what a state fetch needs: correlation ID, state name, payload class and optional filter.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.statefetch

internal data class StateFetchApolloDataSourceRequest<T>(
    val correlationID: String,
    val stateName: String,
    val responseType: Class<T>,
    val filter: ((T) -> Boolean)?
)
