/*
 * Callback that creates a new AdAppOpen on every invoke. It passes the controller's application,
 * config and main coroutine scope together with the ad list given at construction.
 */
package com.elvalia.adlib;

import com.elvalia.adlib.formats.appopen.AdAppOpen;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class AppOpenAdFactory implements Function0 {
    public final ArrayList adList;
    public final AdControllerImpl controller;

    public AppOpenAdFactory(AdControllerImpl adControllerImpl, ArrayList arrayList) {
        this.controller = adControllerImpl;
        this.adList = arrayList;
    }

    @Override
    public final Object invoke() {
        AdControllerImpl adControllerImpl = this.controller;
        return new AdAppOpen(adControllerImpl.application, adControllerImpl.config, adControllerImpl.mainScope, this.adList);
    }
}
