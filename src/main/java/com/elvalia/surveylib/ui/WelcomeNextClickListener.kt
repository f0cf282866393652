/*
 * Handles the welcome screen's next tap: it starts a data load in the welcome fragment's lifecycle
 * scope, logs an onbNext event with the view model's current key, and adds a SingleSelectFragment
 * with QuestionFragmentBundle set to 0 to the parent SurveyFragment.
 */
package com.elvalia.surveylib.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * The welcome next click listener.
 */
internal class WelcomeNextClickListener(val welcomeFragment: WelcomeFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // launch returns at once, so the steps below run without waiting for loadData to finish.
        welcomeFragment.lifecycleScope.launch {
            welcomeFragment.viewModel.loadData()
        }

        val typeKey = welcomeFragment.viewModel.currentKey
        EventBox.sendEvent("onbNext", Pair("config", typeKey))

        // This cast throws if the parent is null or is not a SurveyFragment.
        val fragment = welcomeFragment.parentFragment as SurveyFragment

        val next = SingleSelectFragment()
        next.arguments = Bundle().apply {
            putInt("QuestionFragmentBundle", 0)
        }
        fragment.addChildFragment(next)
    }
}
