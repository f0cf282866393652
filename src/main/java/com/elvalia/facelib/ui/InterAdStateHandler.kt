/*
 * Reacts to a network state in two steps. It always first tells the view model that the
 * interstitial-ad state was handled. It then shows an ad only when the fragment is added, is not
 * hidden, and the state is Error.
 */
package com.elvalia.facelib.ui

import com.elvalia.adlib.AdManager
import com.elvalia.facelib.util.NetworkState

class InterAdStateHandler(
    private val fragment: FaceLibFragment,
) : (NetworkState) -> Unit {

    override fun invoke(networkState: NetworkState) {
        fragment.viewModel.interAdStateHandled()
        val fragmentActive = fragment.isAdded && !fragment.isHidden
        if (fragmentActive) {
            when (networkState) {
                NetworkState.Error.INSTANCE -> {
                    // A null activity skips the ad silently.
                    fragment.activity?.let {
                        AdManager.showAd(it)
                    }
                }

                else -> Unit
            }

        }
    }
}
