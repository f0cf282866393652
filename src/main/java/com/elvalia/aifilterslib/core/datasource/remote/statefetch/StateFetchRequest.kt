/*
 * Gives StateFetchRemoteDataSourceRequest a shorter name, visible only inside this module.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch

internal typealias StateFetchRequest<T> = StateFetchRemoteDataSourceRequest<T>
