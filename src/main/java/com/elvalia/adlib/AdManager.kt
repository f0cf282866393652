/*
 * Holds the active AdController globally; showAd forwards to it and throws when controller has not
 * been set.
 */
package com.elvalia.adlib

import androidx.fragment.app.FragmentActivity

object AdManager {

    var controller: AdController? = null

    val adController: AdController? get() = controller

    fun showAd(activity: FragmentActivity) {
        controller?.showFullScreenAd(activity, adDisplayListener = null)
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
    }
}
