/*
 * Adapts one wrapped object to three callback interfaces, casting it to whatever type each
 * callback needs, so the wrapped object must match the callback actually used or a
 * ClassCastException is thrown.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding

import android.os.Bundle
import android.view.Display

import androidx.fragment.app.FragmentResultListener

import app.extensions.getParcelableCompat

import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingSurveyFragmentData

import w1.f_2

// Shared callback adapter; the type of the wrapped object depends on which callback is used.
internal class OnboardingCallbackAdapter(private val wrapped: Any) : FragmentResultListener, t7.a_2.a_3<Any?>,
    f_2.b_2.a_2 {
    /**
     * Passes the OnboardingSurveyFragmentData stored under the paywall result key to the wrapped
     * function; a bundle without it is ignored.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        bundle.getParcelableCompat<OnboardingSurveyFragmentData>(
            "ONBOARDING_SURVEY_PAYWALL_RESULT_ARG",
            OnboardingSurveyFragmentData::class.java
        )?.let {
            (wrapped as (OnboardingSurveyFragmentData) -> Unit).invoke(it)
        }
    }

    override fun z(): Any? {
        (wrapped as r7.l_2).i.a()
        return null
    }

    override fun a(display: Display?) {
        wrapped as f_2
        if (display != null) {
            // The frame duration is in nanoseconds: at 60 Hz, 1e9 / 60 gives 16666666, and the
            // second field gets 80 percent of that, 13333333.
            val sampleRate = (1e9 / display.refreshRate).toLong()
            wrapped.k = sampleRate
            wrapped.l = (sampleRate * 80L) / 100L
        } else {
            i1.l_2.f("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same fixed negative value instead of a
            // computed duration.
            wrapped.k = -9223372036854775807L
            wrapped.l = -9223372036854775807L
        }
    }

}
