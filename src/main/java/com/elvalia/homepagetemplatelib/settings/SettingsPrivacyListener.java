/*
 * Opens the privacy policy link from the settings screen and logs an analytics event.
 */
package com.elvalia.homepagetemplatelib.settings;

import android.content.Context;
import android.view.View;

import app.rating.LinkOpener;

import kotlin.Pair;

import net.elvalia.analyticslib.eventbox.EventBox;

public final class SettingsPrivacyListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SettingsPrivacyListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.fragment.getContext();
        // Without a context from the fragment the click does nothing: no event is logged and no
        // link is opened.
        if (context != null) {
            Pair[] pairs = new Pair[0];
            EventBox.sendEvent("settings_privacy", pairs);
            LinkOpener.openPrivacyPolicy(context);
        }
    }
}
