/*
 * Reads the survey response from remote config under the configured key on the Default dispatcher.
 * The parsed object is wrapped as a RemoteConfig model, and a null result passes through as null.
 */
package com.elvalia.surveynewlib.newsurvey.data.datasource

import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.surveynewlib.newsurvey.data.model.Response
import com.elvalia.surveynewlib.newsurvey.data.model.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoteConfigDataSource {

    suspend fun getData(dataSourceConfig: DataSourceConfig): ResponseModel.RemoteConfig? {
        // If the remote config library has no instance, the call throws IllegalStateException
        // instead of returning null, so missing setup shows as an error.
        return withContext(Dispatchers.Default) {
            //get remote config instance
            val firebaseInstance = RemoteConfig.instance
                    ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")

            val response: Response? = firebaseInstance
                    .getObject(Response::class.java, dataSourceConfig.remoteConfigJsonKey) as Response?

            return@withContext response?.let { ResponseModel.RemoteConfig(it) }
        }
    }
}
