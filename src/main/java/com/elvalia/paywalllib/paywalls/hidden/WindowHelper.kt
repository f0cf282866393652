/*
 * Window set-up the full-screen paywalls share on API 29 and above: the system draws no contrast
 * scrim behind the transparent navigation bar, so the paywall's own background shows through.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.Q)
fun Window.disableContrast() {
    isNavigationBarContrastEnforced = false
    isStatusBarContrastEnforced = false
}

object NavigationBarScrimHelper {
    @RequiresApi(Build.VERSION_CODES.Q)
    fun applyNavigationBarScrimFix(window: Window) = window.disableContrast()
}

object WindowHelper {
    @RequiresApi(Build.VERSION_CODES.Q)
    fun setup(window: Window) = window.disableContrast()
}
