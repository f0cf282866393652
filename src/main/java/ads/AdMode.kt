package ads

/**
 * The ad formats with the mode each starts in when the remote ad config does not say otherwise.
 */
enum class AdMode(val value: Int) {
    APP_OPEN(1),
    INTERSTITIAL(1),
    REWARDED_INTERSTITIAL(1),
    NATIVE(1),
    BANNER(1),
}
