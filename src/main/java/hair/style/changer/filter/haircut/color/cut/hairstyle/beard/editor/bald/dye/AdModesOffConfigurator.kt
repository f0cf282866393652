/*
 * Mutates the supplied AdSettings in place, turning banner and rewarded-interstitial ads off, and
 * returns the same object. Other fields of the settings keep their incoming values.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye

import com.elvalia.adlib.AdController.Settings as AdSettings
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode

/**
 * Sets ad modes to OFF for HairApp.
 */
internal class AdModesOffConfigurator : (AdSettings) -> AdSettings {

    override fun invoke(settings: AdSettings): AdSettings {
        settings.bannerMode = AdBannerMode.OFF
        settings.rewardedInterstitialMode = AdRewardedInterstitialMode.OFF
        return settings
    }
}
