/*
 * Closes the settings fragment whenever the attached view is clicked.
 */
package com.elvalia.homepagetemplatelib.settings;

import android.view.View;

public final class SettingsCloseListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SettingsCloseListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.closeSettings();
    }
}
