/*
 * Fetches the survey model from remote config on the IO dispatcher and wraps the parsed Response
 * in a Remote result; a missing value gives null, which lets SurveyRepository fall back.
 */
package com.elvalia.surveylib.data.source.remoteconfig

import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.surveylib.data.models.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import surveydata.SurveyDataResult

object RemoteConfigDataSource {

    /**
     * Remote config key whose value is parsed as a Response.
     */
    private const val JSON = "surveylib_json"

    suspend fun getData(): SurveyDataResult.Remote? {
        return withContext(Dispatchers.IO) {
            // Throws instead of returning null, so an uninitialized remote config is never
            // mistaken for a missing value.
            val remoteConfig = RemoteConfig.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            // A null object from getObject yields null rather than an empty item.
            (remoteConfig.getObject(Response::class.java, JSON) as Response?)?.let {
                SurveyDataResult.Remote(it)
            }
        }
    }
}
