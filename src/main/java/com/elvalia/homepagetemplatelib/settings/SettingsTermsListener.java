/*
 * Opens the terms link from the settings screen and logs an analytics event.
 */
package com.elvalia.homepagetemplatelib.settings;

import android.content.Context;
import android.view.View;

import app.rating.LinkOpener;

import kotlin.Pair;

import net.elvalia.analyticslib.eventbox.EventBox;

public final class SettingsTermsListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SettingsTermsListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.fragment.getContext();
        // The fragment may have no context, for example once it is detached. In that case both the
        // event and the link are skipped, so neither fires on its own.
        if (context != null) {
            Pair[] pairs = new Pair[0];
            EventBox.sendEvent("settings_terms", pairs);
            LinkOpener.openTerms(context);
        }
    }
}
