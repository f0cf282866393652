/*
 * Keeps one shared repository per process, reached through instance; the repository in turn reuses
 * one shared SurveyLibDataSource.
 */
package com.elvalia.surveylib.ui

import android.content.Context
import com.elvalia.surveylib.ui.data.SurveyLibDataSource

class SurveyLibRepository(context: Context) {

    companion object {
        var instance: SurveyLibRepository? = null
    }

    val dataSource: SurveyLibDataSource

    /**
     * Creates the data source only if none exists, so every later repository shares it.
     */
    init {
        if (SurveyLibDataSource.instance == null) {
            SurveyLibDataSource.instance = SurveyLibDataSource(context)
        }
        dataSource = SurveyLibDataSource.instance!!
    }
}
