/*
 * Five read-only values, one for each ad format (app open, interstitial, rewarded interstitial,
 * native and banner), each one that format's mode enum constant.
 */
package defaults

import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode

/**
 * The ad library's starting modes: every format on.
 */
object AdDefaults {
    val appOpenMode = AdAppOpenMode.ON
    val interstitialMode = AdInterstitialMode.ON
    val rewardedInterstitialMode = AdRewardedInterstitialMode.ON
    val nativeMode = AdNativeMode.ON
    val bannerMode = AdBannerMode.ON
}
