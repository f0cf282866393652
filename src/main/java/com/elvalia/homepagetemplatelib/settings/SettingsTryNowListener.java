/*
 * Handles the settings try-now button. It logs an analytics event and has the fragment hand the
 * subscription link to its caller, which opens the subscription screen.
 */
package com.elvalia.homepagetemplatelib.settings;

import android.view.View;

import com.elvalia.deeplinklib.model.DeepLinkResult;

import kotlin.Pair;

import net.elvalia.analyticslib.eventbox.EventBox;

public final class SettingsTryNowListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SettingsTryNowListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The event carries no parameters. The deep link source "settingsTryNow" is what separates
        // this entry point from the pro card, which sends the same event name.
        Pair[] pairs = new Pair[0];
        EventBox.sendEvent("settings_pro", pairs);
        DeepLinkResult.SubscriptionDeepLinkData data = new DeepLinkResult.SubscriptionDeepLinkData("settingsTryNow");
        this.fragment.sendDeeplinkResult(data);
    }
}
