/*
 * Parcelable survey outcome: a paywall result with an optional selection map, or a plain exit.
 */
package com.elvalia.surveylib.ui.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SurveyLibResultData : Parcelable {
    @Parcelize
    data class Paywall(val selectionMap: HashMap<String, String>? = null) :
        SurveyLibResultData()

    @Parcelize
    class Exit : SurveyLibResultData()
}
