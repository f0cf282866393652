/*
 * Holds one int mode per ad format: app open, rewarded interstitial, interstitial, native and
 * banner. Each field starts from the matching AdMode value and has its own JSON key. Every getter
 * and setter pair reads or writes its field directly.
 */
package com.elvalia.adlib.model;

import ads.AdMode;

import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName("adAppOpenMode")
    private int appOpenMode = AdMode.APP_OPEN.getValue();

    @SerializedName("adRewardedInterstitialMode")
    private int rewardedInterstitialMode = AdMode.REWARDED_INTERSTITIAL.getValue();

    @SerializedName("adInterstitialMode")
    private int interstitialMode = AdMode.INTERSTITIAL.getValue();

    @SerializedName("adNativeMode")
    private int nativeMode = AdMode.NATIVE.getValue();

    @SerializedName("adBannerMode")
    private int bannerMode = AdMode.BANNER.getValue();

    public final int getAppOpenMode() {
        return this.appOpenMode;
    }

    /**
     * Stores any int as given, with no check against AdMode's values. Every other setter in this
     * class behaves the same way.
     */
    public final void setAppOpenMode(int value) {
        this.appOpenMode = value;
    }

    public final int getRewardedInterstitialMode() {
        return this.rewardedInterstitialMode;
    }

    public final void setRewardedInterstitialMode(int value) {
        this.rewardedInterstitialMode = value;
    }

    public final int getInterstitialMode() {
        return this.interstitialMode;
    }

    public final void setInterstitialMode(int value) {
        this.interstitialMode = value;
    }

    public final int getNativeMode() {
        return this.nativeMode;
    }

    public final void setNativeMode(int value) {
        this.nativeMode = value;
    }

    public final int getBannerMode() {
        return this.bannerMode;
    }

    public final void setBannerMode(int value) {
        this.bannerMode = value;
    }
}
