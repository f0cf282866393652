/*
 * Wraps one function so that it can receive survey results either as a fragment result or through
 * apply.
 */
package com.elvalia.surveylib.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import com.elvalia.surveylib.ui.result.SurveyLibResultData

/**
 * Adapter for [FragmentResultListener]
 */
internal class FragmentResultAdapter(
    private val function: (Any?) -> Any?,
) : FragmentResultListener, mn.h_2<SurveyLibResultData, jn.e_2?> {

    override fun apply(surveyLibResultData: SurveyLibResultData): jn.e_2? {
        return function.invoke(surveyLibResultData) as jn.e_2?
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // The result is read from the bundle key SurveyLibResultHelper; a missing value or a value
        // of another type is ignored, and the function is not called.
        val result = bundle.getParcelable<Parcelable>("SurveyLibResultHelper") as? SurveyLibResultData
        if (result != null) function.invoke(result)
    }
}
