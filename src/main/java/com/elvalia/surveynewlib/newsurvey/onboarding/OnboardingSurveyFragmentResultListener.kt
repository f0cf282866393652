/*
 * Hands the onboarding survey's result, the OnboardingSurveyFragmentData it was started with, to
 * the host's callback; a bundle without it is ignored.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.extensions.getParcelableCompat
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingSurveyFragmentData

class OnboardingSurveyFragmentResultListener(
    private val callback: (OnboardingSurveyFragmentData) -> Unit
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        bundle.getParcelableCompat("ONBOARDING_SURVEY_PAYWALL_RESULT_ARG", OnboardingSurveyFragmentData::class.java)
            ?.let(callback)
    }
}
