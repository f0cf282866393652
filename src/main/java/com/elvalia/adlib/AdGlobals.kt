/*
 * Holds process-wide ad flags shared by the lifecycle tracker and the foreground callback; premium
 * status is re-read on each call.
 */
package com.elvalia.adlib

import android.content.Context
import environment.AcquisitionEnvironment

object AdGlobals {

    val cachedValues = HashMap<String, String>()

    var systemDialogAppeared = false

    var adsAllowed = true

    var lastAdTime = 0L

    fun isPremiumUser(context: Context): Boolean {
        return AcquisitionEnvironment.getInstance(context).isPremiumUser
    }

}
