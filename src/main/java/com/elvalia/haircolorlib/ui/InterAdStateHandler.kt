/*
 * Called with the result of showing an interstitial ad. It always tells the view model the ad
 * state was handled, and after a Failed result it calls AdManager.showAd when an activity is
 * attached.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.adlib.AdManager
import com.elvalia.haircolorlib.util.ResultState

class InterAdStateHandler(private val fragment: HairColorLibFragment) : (ResultState) -> Unit {

    override fun invoke(interShowResult: ResultState) {

        fragment.viewModel.interAdStateHandled()

        if (interShowResult == ResultState.Failed.INSTANCE) {
            fragment.activity?.let {
                AdManager.showAd(it)
            }
        }
    }
}
