/*
 * Serves survey data for one config by trying a remote-config source before a bundled-resource
 * source. Both sources are built lazily on first access.
 */
package com.elvalia.surveynewlib.newsurvey.data.repository

import android.content.Context
import com.elvalia.surveynewlib.newsurvey.data.datasource.DataSourceConfig
import com.elvalia.surveynewlib.newsurvey.data.datasource.RemoteConfigDataSource
import com.elvalia.surveynewlib.newsurvey.data.datasource.ResourceDataSource

class SurveyRepository(context: Context, private val dataSourceConfig: DataSourceConfig) {

    private val remoteConfigSource: RemoteConfigDataSource by lazy(RemoteConfigFactory())
    /**
     * This source is first built only when the remote lookup yields null, because the elvis
     * operator skips its right side otherwise.
     */
    private val resourceSource: ResourceDataSource by lazy(ProviderFactory(context))

    // Falls back to the bundled resources when no remote config is available.
    suspend fun getData() = (remoteConfigSource.getData(dataSourceConfig) ?: resourceSource.getData(dataSourceConfig))
}
