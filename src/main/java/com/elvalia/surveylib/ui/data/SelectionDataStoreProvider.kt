/*
 * Holds the one DataStore of the old survey's saved answers, surveylib_selection_data.json.
 */
package com.elvalia.surveylib.ui.data

import androidx.datastore.core.DataStore

object SelectionDataStoreProvider {
    var instance: DataStore<SurveyLibSelectionData>? = null
}
