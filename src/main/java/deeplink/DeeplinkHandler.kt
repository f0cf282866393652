/*
 * Holds a deep-link result that arrives before the home screen exists: SplashAc stores one when it
 * is started from an AI-avatar push, and the first HomeFragment takes it and clears it. The
 * singleton component hands the same instance to both.
 */
package deeplink

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeeplinkHandler @Inject constructor() {
    var pendingResult: DeeplinkResult? = null
}
