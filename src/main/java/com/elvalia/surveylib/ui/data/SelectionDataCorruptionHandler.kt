/*
 * Recovers from a corrupted selection file by ignoring the error and returning empty data, which
 * ReplaceFileCorruptionHandler then writes back.
 */
package com.elvalia.surveylib.ui.data

import androidx.datastore.core.CorruptionException

class SelectionDataCorruptionHandler : (CorruptionException) -> SurveyLibSelectionData {
    override fun invoke(exception: CorruptionException): SurveyLibSelectionData {
        return SurveyLibSelectionData.empty
    }
}
