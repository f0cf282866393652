/*
 * Loads a filter catalogue: the one at the URL the analysis named (a JSON list of categories), or
 * a custom one from a remote-config key, falling back to the bundled asset of the given name
 * (returned as its JSON text, for the caller to parse into its own type).
 */
package com.elvalia.aifilterslib.operations.miletia.repository.filters

import android.content.Context
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Wraps one V3FiltersRequest. The type parameter lets getCustomV3Filters accept only the Custom
 * case at compile time, while getV3Filters takes any case.
 */
data class FiltersRepositoryRequest<R : FiltersRepositoryRequest.V3FiltersRequest>(val request: R) {
    /**
     * getV3Filters reads only the WithUrl case. Passing Empty or CustomV3FiltersRequest to it
     * yields Error with code -1.
     */
    sealed class V3FiltersRequest {
        class Empty : V3FiltersRequest()
        /**
         * A null url is handled like a missing one: getV3Filters returns Error("No filters url",
         * -1) without making a request.
         */
        data class WithUrl(val url: String?) : V3FiltersRequest()
        /**
         * getCustomV3Filters looks up sourceId as a remote-config key and opens sourceUrl as an
         * asset path when that lookup gives nothing.
         */
        data class CustomV3FiltersRequest(val sourceId: String, val sourceUrl: String, val sourcePlatform: String) : V3FiltersRequest()
    }
}

/**
 * code holds the HTTP status when the server answered with a non-2xx status. It is -1 for a
 * missing url, a network failure or a body that cannot be parsed.
 */
sealed class V3FiltersResult {
    data class Success(val filters: List<V3CategoryData>) : V3FiltersResult()
    data class Error(val error: Exception, val code: Int) : V3FiltersResult()
}

sealed class FiltersV4Result {
    data class Success(val filters: List<V3CategoryData>) : FiltersV4Result()
    data class Error(val error: Exception, val code: Int) : FiltersV4Result()
}

/**
 * Success holds Any because getCustomV3Filters returns the raw JSON String; the caller parses it
 * into its own type.
 */
sealed class CustomV3FiltersResult {
    data class Success(val filters: Any) : CustomV3FiltersResult()
    data class Error(val error: Exception, val code: Int) : CustomV3FiltersResult()
}

class FiltersRepository(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val gson: Gson
) {
    /**
     * Runs on Dispatchers.IO because execute() blocks the calling thread until the response
     * arrives.
     */
    suspend fun getV3Filters(request: FiltersRepositoryRequest<out FiltersRepositoryRequest.V3FiltersRequest>): V3FiltersResult =
        withContext(Dispatchers.IO) {
            val url = (request.request as? FiltersRepositoryRequest.V3FiltersRequest.WithUrl)?.url
                ?: return@withContext V3FiltersResult.Error(IllegalArgumentException("No filters url"), -1)
            try {
                // use closes the response on both branches, including when parsing throws.
                okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        V3FiltersResult.Error(IllegalStateException("Failed to load filters"), response.code)
                    } else {
                        // The anonymous TypeToken subclass keeps the full List<V3CategoryData>
                        // type for Gson, which List::class alone would erase.
                        val type = object : TypeToken<List<V3CategoryData>>() {}.type
                        // A missing body (body!!) or malformed JSON throws here. The catch below
                        // turns that into Error with code -1.
                        V3FiltersResult.Success(gson.fromJson(response.body!!.string(), type))
                    }
                }
            } catch (exception: Exception) {
                V3FiltersResult.Error(exception, -1)
            }
        }

    /**
     * Reuses getV3Filters, so the URL rules and error codes are the same; only the result type is
     * re-wrapped.
     */
    suspend fun getV4Filters(request: FiltersRepositoryRequest<out FiltersRepositoryRequest.V3FiltersRequest>): FiltersV4Result =
        when (val result = getV3Filters(request)) {
            is V3FiltersResult.Success -> FiltersV4Result.Success(result.filters)
            is V3FiltersResult.Error -> FiltersV4Result.Error(result.error, result.code)
        }

    suspend fun getCustomV3Filters(request: FiltersRepositoryRequest<FiltersRepositoryRequest.V3FiltersRequest.CustomV3FiltersRequest>): CustomV3FiltersResult =
        withContext(Dispatchers.IO) {
            try {
                // If getInstance or getString throws, runCatching yields null and the asset
                // fallback is used.
                val remote = runCatching { FirebaseRemoteConfig.getInstance().getString(request.request.sourceId) }.getOrNull()
                // A blank remote value counts as missing, so the bundled asset is read instead.
                val json = remote?.takeIf { it.isNotBlank() }
                    ?: context.assets.open(request.request.sourceUrl).bufferedReader().use { it.readText() }
                CustomV3FiltersResult.Success(json)
            } catch (exception: Exception) {
                CustomV3FiltersResult.Error(exception, -1)
            }
        }
}
