/*
 * Chooses where the template json comes from. A given key selects the remote source, and with no
 * key, or after a remote failure, the bundled raw resource is used. Each failed source logs an
 * hpt_json_source event, and the lower-level JsonResult is mapped to JsonLoadResult.
 */
package com.elvalia.homepagetemplatelib.internal.json.repository

import androidx.annotation.RawRes
import com.elvalia.homepagetemplatelib.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagetemplatelib.internal.json.datasource.remote.JsonRemoteDataSource
import net.elvalia.analyticslib.eventbox.EventBox
import template.json.JsonResult

internal class TemplateJsonRepository(
    private val jsonRemoteDataSource: JsonRemoteDataSource,
    private val jsonAssetDataSource: JsonAssetDataSource
) {

    suspend fun getJsonDataModel(
        remoteKey: String?,
        @RawRes optionalJsonFileRes: Int
    ): JsonLoadResult {
        // A null key skips the remote fetch entirely and logs nothing for the remote source.
        if (remoteKey == null) {
            return getJsonFromAsset(optionalJsonFileRes)
        }

        return when (val remoteResult = jsonRemoteDataSource.getJsonData(remoteKey)) {
            is JsonResult.Success -> {
                JsonLoadResult.Success(remoteResult.templateJsonData)
            }
            is JsonResult.Failed -> {
                EventBox.logEvent(
                    "hpt_json_source",
                    "source" to "remote_failed"
                )
                // The remote error is dropped and only the asset result decides the outcome. One
                // call can therefore log remote_failed and then asset_failed.
                return getJsonFromAsset(optionalJsonFileRes)
            }
        }
    }

    private suspend fun getJsonFromAsset(@RawRes jsonFileRes: Int): JsonLoadResult {
        return when (val assetResult = jsonAssetDataSource.getJsonData(jsonFileRes)) {
            is JsonResult.Failed -> {
                EventBox.logEvent(
                    "hpt_json_source",
                    "source" to "asset_failed"
                )
                JsonLoadResult.Failed(assetResult.error)
            }
            is JsonResult.Success -> {
                JsonLoadResult.Success(assetResult.templateJsonData)
            }
        }
    }
}
