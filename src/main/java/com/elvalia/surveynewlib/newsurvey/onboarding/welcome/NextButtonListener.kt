/*
 * Handles the welcome continue tap: logs an event carrying the fragment's viewModel source type,
 * then asks the parent OnboardingSurveyFragment to advance one step.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.welcome

import android.view.View
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragment
import net.elvalia.analyticslib.eventbox.EventBox

class NextButtonListener(val fragment: OnboardingWelcomeFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        EventBox.sendEvent("onbNext", Pair("config", fragment.viewModel.sourceType))

        (fragment.requireParentFragment() as OnboardingSurveyFragment).navigateStep(next = true)
    }
}
