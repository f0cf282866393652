/*
 * Callback that builds a new InterstitialAdManager on every invoke. It uses the controller's
 * application and config plus the ad list given at construction.
 */
package com.elvalia.adlib;

import interstitial.InterstitialAdManager;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class AdServiceFactory implements Function0 {
    public final ArrayList adList;
    public final AdControllerImpl controller;

    public AdServiceFactory(AdControllerImpl adControllerImpl, ArrayList arrayList) {
        this.controller = adControllerImpl;
        this.adList = arrayList;
    }

    @Override
    public final Object invoke() {
        AdControllerImpl adControllerImpl = this.controller;
        return new InterstitialAdManager(adControllerImpl.application, adControllerImpl.config, this.adList);
    }
}
