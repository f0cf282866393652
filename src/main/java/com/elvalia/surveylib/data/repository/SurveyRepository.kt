/*
 * Supplies the survey model by asking the remote config source first and reading the bundled raw
 * resource only when that returns null, so callers get either a Remote or a Local result, or
 * null.
 */
package com.elvalia.surveylib.data.repository

import android.content.Context
import com.elvalia.surveylib.data.source.remoteconfig.RemoteConfigDataSource
import com.elvalia.surveylib.data.source.resource.ResourceDataSource
import surveydata.SurveyDataResult

class SurveyRepository(context: Context) {

    private val remoteConfigDataSource by lazy { RemoteConfigDataSource }
    /**
     * The lambda keeps the context until the first call that falls through to the resource source.
     */
    private val resourceDataSource by lazy { ResourceDataSource(context) }

    // Remote config wins; the bundled raw resource is the fallback.
    suspend fun getData(): SurveyDataResult? {
        return remoteConfigDataSource.getData() ?: resourceDataSource.getData()
    }
}
