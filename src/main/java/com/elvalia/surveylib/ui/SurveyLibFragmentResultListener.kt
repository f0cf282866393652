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
class SurveyLibFragmentResultListener(
    private val function: (SurveyLibResultData) -> Any?,
) : FragmentResultListener, io.reactivex.functions.Function<SurveyLibResultData, io.reactivex.CompletableSource?> {

    override fun apply(surveyLibResultData: SurveyLibResultData): io.reactivex.CompletableSource? {
        return function.invoke(surveyLibResultData) as io.reactivex.CompletableSource?
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // The result is read from the bundle key SurveyLibResultHelper; a missing value or a value
        // of another type is ignored, and the function is not called.
        val result = bundle.getParcelable<Parcelable>("SurveyLibResultHelper") as? SurveyLibResultData
        if (result != null) function.invoke(result)
    }
}
